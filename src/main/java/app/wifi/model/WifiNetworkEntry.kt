package app.wifi.model

import com.google.gson.annotations.SerializedName

/**
 * One network that the partner doorbell's soft-AP scan reports.
 */
class WifiNetworkEntry(
    @SerializedName("ssid")
    val ssid: String?,
    @SerializedName("security")
    val security: String?,
    @SerializedName("rssi")
    val rssi: Int?
)
