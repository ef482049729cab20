/*
 * Holds two DNS server strings that Gson maps from the JSON keys dns1 and dns2.
 */
package app.models

import com.google.gson.annotations.SerializedName

data class BleCameraEthernetDns(
        @SerializedName("dns1") var dns1: String,
        @SerializedName("dns2") var dns2: String
) {
    override fun toString(): String {
        return "BLECameraEthernetDNS(dns1=$dns1, dns2=$dns2)"
    }
}
