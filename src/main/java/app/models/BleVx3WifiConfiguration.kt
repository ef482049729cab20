/*
 * Holds a Wi-Fi configuration that Gson maps from underscore-prefixed JSON keys, with signal and
 * status as integers. toString lists the fields in a different order than the constructor.
 */
package app.models

import com.google.gson.annotations.SerializedName

data class BleVx3WifiConfiguration(
        @SerializedName("_IpAddr") var ipAddr: String,
        @SerializedName("_Signal") var signal: Int,
        @SerializedName("_MAC") var mac: String,
        @SerializedName("_Status") var status: Int,
        @SerializedName("_SSID") var sSID: String
) {
    override fun toString(): String {
        return "BLEVX3WifiConfiguration(ipAddr=$ipAddr, mac=$mac, sSID=$sSID, signal=$signal, status=$status)"
    }
}
