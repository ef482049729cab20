/*
 * Response that wraps a single EulaDetail read from the JSON key "elText".
 */
package responses.misc

import app.helper.BaseResponse
import com.google.gson.annotations.SerializedName

class EulaTextResponse: BaseResponse() {
    @SerializedName("elText")
    val eulaText: EulaDetail? = null
}
