/*
 * Gson response with a nullable deviceInfo; the private setter leaves Gson reflection or this
 * class as the only writers.
 */
package com.caldeto.tc2.core.data.model.request.main

import com.caldeto.tc2.automation.common.data.model.response.DeviceInfo
import com.google.gson.annotations.SerializedName
import app.helper.BaseResponse

class GetDeviceStatusResult : BaseResponse() {
    @SerializedName("deviceInfo")
    var deviceInfo: DeviceInfo? = null
        private set

}
