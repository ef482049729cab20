package app.request2

import app.helper.AppHelper
import com.caldeto.tc2.core.data.model.BaseRequestModel
import oo.c_2

class AccessCodeRequest : BaseRequestModel(103) {
    /**
     * Sent under the key "accessCode"; it stays null until setAccessCode is called.
     */
    @c_2("accessCode")
    private var accessCode: String? = null

    val requestTime: Long = AppHelper.getSelectedLocationId2()

    fun setAccessCode(code: String?) {
        accessCode = code
    }
}
