package responses.misc

import app.helper.BaseResponse
import oo.c_2

class EulaTextResponse: BaseResponse() {
    /**
     * It is annotated "elText", not a key matching eulaText, and may be null.
     */
    @c_2("elText")
    val eulaText: EulaDetail? = null
}
