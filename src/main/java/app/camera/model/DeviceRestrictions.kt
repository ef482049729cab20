/*
 * Gson-mapped restriction lists for one device; only the device id and allowed features are
 * exposed, and each list stays null when its key is absent.
 */
package app.camera.model

import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.google.gson.annotations.SerializedName

class DeviceRestrictions : BaseResponseModel(0) {

    @SerializedName("deviceId")
    private var deviceId: Long = 0

    @SerializedName("restrictedOperations")
    private var restrictedOperations: List<AccessOperation>? = null

    @SerializedName("restrictedFeatures")
    private var restrictedFeatures: List<AccessOperation>? = null

    @SerializedName("allowedFeatures")
    private var allowedFeatures: List<AccessOperation>? = null

    fun getAllowedFeatures() = allowedFeatures

    fun getDeviceId() = deviceId
}
