/*
 * Gson request body with a device id, name and optional custom info; only the id has a getter.
 */
package app.request6

import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.google.gson.annotations.SerializedName

/**
 * A customInfo left null is dropped from the JSON under Gson's default settings.
 */
class CameraInfoRequest(
    @SerializedName("deviceId") private var deviceId: String,
    @SerializedName("name") private var name: String,
    @SerializedName("customInfo") private var customInfo: ParentDeviceBase? = null
) : BaseRequestModel(1047) {

    @SerializedName("deviceVariant")
    private var deviceVariant: String? = null

    fun getDeviceId(): String {
        return deviceId
    }
}
