/*
 * Holds network diagnostics (bit rate, IP address, link quality, noise, RSSI and SSID), each as a
 * nullable string that defaults to null, so callers must parse numeric readings themselves.
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

data class DiagnosticInfo(
    @SerializedName("bitRate") val bitRate: String? = null,
    @SerializedName("ipAddress") val ipAddress: String? = null,
    @SerializedName("linkQuality") val linkQuality: String? = null,
    @SerializedName("noise") val noise: String? = null,
    @SerializedName("rssi") val rssi: String? = null,
    @SerializedName("ssid") val ssid: String? = null
)
