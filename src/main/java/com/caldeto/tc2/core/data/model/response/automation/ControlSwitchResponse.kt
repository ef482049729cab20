/*
 * Gson response that maps the JSON key "AutomationDevices" onto a nullable list of switch
 * responses.
 */
package com.caldeto.tc2.core.data.model.response.automation

import com.google.gson.annotations.SerializedName
import app.helper.BaseResponse

class ControlSwitchResponse : BaseResponse() {
    @SerializedName("AutomationDevices")
    var arrayOfSwitchResponse: List<SwitchResponse>? = null
}
