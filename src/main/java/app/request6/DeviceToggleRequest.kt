/*
 * Sends an Int device id; the enabled flag is transient, so Gson by default leaves it out of the
 * JSON.
 */
package app.request6

import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.google.gson.annotations.SerializedName

class DeviceToggleRequest(
    @SerializedName("deviceId") private val deviceId: Int,
    @JvmField @Transient var enabled: Boolean
) : BaseRequestModel(1048) {
    fun getDeviceId(): Int {
        return deviceId
    }
}
