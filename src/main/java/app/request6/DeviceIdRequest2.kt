/*
 * Open request holding a Long device id, passing extra unchanged to the base constructor after
 * 1067.
 */
package app.request6

import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.google.gson.annotations.SerializedName

open class DeviceIdRequest2(
    @SerializedName("deviceId") private val deviceId: Long,
    extra: Int
) : BaseRequestModel(1067, extra) {
    fun getDeviceId(): Long {
        return deviceId
    }
}
