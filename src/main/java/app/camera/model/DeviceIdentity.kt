/*
 * Holds a device id and identifier, defaulting to -1 and an empty string.
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

class DeviceIdentity {
    @SerializedName("deviceId")
    private val deviceId: Int = -1

    @SerializedName("identifier")
    private val identifier: String = ""
}
