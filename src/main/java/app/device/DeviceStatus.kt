/*
 * Gson model for a device's status fields. Only the door status ID is exposed, through doorStatus.
 */
package app.device

import app.helper.BaseResponse
import com.google.gson.annotations.SerializedName

class DeviceStatus : BaseResponse() {
    @SerializedName("faultId")
    private var faultId = 0

    /**
     * The JSON key is "UpdateAt", which differs from the property name, so the annotation is what
     * maps it.
     */
    @SerializedName("UpdateAt")
    private var updatedAt: String? = null

    @SerializedName("batteryLevel")
    private var batteryLevel = 0

    @SerializedName("doorStatusId")
    private var doorStatusId = 0

    @SerializedName("deviceStatusId")
    private var deviceStatusId = 0
    val doorStatus: Int
        get() = doorStatusId
}
