package responses.misc

import app.helper.BaseResponse
import com.caldeto.tc2.core.data.model.Eula
import oo.c_2

class GetEulasResponse : BaseResponse() {
    /**
     * This is null, not an empty list, when the field was never set.
     */
    @c_2("EULAS")
    val eulas: ArrayList<Eula>? = null
}
