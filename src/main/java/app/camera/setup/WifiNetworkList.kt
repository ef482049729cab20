/*
 * Wraps a nullable list of raw Wi-Fi networks; equality and hash follow the list alone, so two
 * wrappers of null are equal and both hash to 0.
 */
package app.camera.setup

import com.caldeto.tc2.wifisetup.model.RawWiFiNetwork

class WifiNetworkList(list: List<RawWiFiNetwork>?) {
    val networks: List<RawWiFiNetwork>? = list

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is WifiNetworkList) {
            return false
        }

        val that = o as WifiNetworkList

        // False when exactly one list is null, or when both are set and differ.
        return if (if (networks != null) networks != that.networks else that.networks != null) {
            false
        } else true

    }

    override fun hashCode(): Int {
        return networks?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "BleAvailableWifiList(list=$networks)"
    }
}
