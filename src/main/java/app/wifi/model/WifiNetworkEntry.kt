package app.wifi.model

import com.caldeto.tc2.wifisetup.model.RawWiFiNetwork
import com.google.gson.annotations.SerializedName
import wifi.WifiSecurityType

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
) {
    /** The network as the set-up screens list it, or null for an entry without a name. */
    fun toRawNetwork(): RawWiFiNetwork? {
        val name = ssid ?: return null
        return RawWiFiNetwork(name, WifiSecurityType.fromServerValue(security), null).also {
            it.signalStrength = rssi ?: 0
        }
    }
}
