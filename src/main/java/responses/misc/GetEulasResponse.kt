/*
 * Response holding the EULA list from the "EULAS" key; it is null when the key is absent.
 */
package responses.misc

import app.helper.BaseResponse
import com.caldeto.tc2.core.data.model.Eula
import com.google.gson.annotations.SerializedName

class GetEulasResponse : BaseResponse() {
    @SerializedName("EULAS")
    val eulas: ArrayList<Eula>? = null
}
