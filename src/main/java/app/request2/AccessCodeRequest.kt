/*
 * Request model with code 103 whose access code is serialized under accessCode; requestTime is
 * fixed from AppHelper.getSelectedLocationId2() when the object is built.
 */
package app.request2

import app.helper.AppHelper
import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.google.gson.annotations.SerializedName

class AccessCodeRequest : BaseRequestModel(103) {
    @SerializedName("accessCode")
    private var accessCode: String? = null

    val requestTime: Long = AppHelper.getSelectedLocationId2()

    fun setAccessCode(code: String?) {
        accessCode = code
    }
}
