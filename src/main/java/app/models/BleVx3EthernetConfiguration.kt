/*
 * Holds an Ethernet configuration that Gson maps from underscore-prefixed keys plus a plain dhcp
 * key. Only mac is read-only. Status and dhcp are integers whose values this class does not
 * interpret.
 */
package app.models

import com.google.gson.annotations.SerializedName

data class BleVx3EthernetConfiguration(
        @SerializedName("_Gateway") var gateway: String,
        @SerializedName("_IpAddr") var ipAddr: String,
        @SerializedName("_MAC") val mac: String,
        @SerializedName("_Status") var status: Int,
        @SerializedName("_SubNetMask") var subNetMask: String,
        @SerializedName("dhcp") var dhcp: Int
) {

    override fun toString(): String {
        return "BLEVX3EthernetConfiguration(gateway=$gateway, ipAddr=$ipAddr, mac=$mac, status=$status, subNetMask=$subNetMask, dhcp=$dhcp)"
    }

}
