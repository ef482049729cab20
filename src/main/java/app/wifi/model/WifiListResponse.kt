package app.wifi.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of the partner doorbell's soft-AP scan (GET ap/scan).
 */
class WifiListResponse(
    @SerializedName("ssids")
    val ssids: ArrayList<WifiNetworkEntry>?
)
