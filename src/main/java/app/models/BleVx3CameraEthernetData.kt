/*
 * Holds a camera's Ethernet address settings, which Gson maps from underscore-prefixed keys such
 * as _Gateway and _IpAddr. The fields are private, so other code reads their values only through
 * the toString text.
 */
package app.models

import com.google.gson.annotations.SerializedName

data class BleVx3CameraEthernetData(
        @SerializedName("_Gateway") private var gateway: String,
        @SerializedName("_IpAddr") private var ipAddress: String,
        @SerializedName("_SubNetMask") private var subnetmask: String,
        @SerializedName("_DNS1") private var dns1: String,
        @SerializedName("_DNS2") private var dns2: String
) {

    override fun toString(): String {
        return "BLEVX3CameraEthernetData(gateway=$gateway, ipAddress=$ipAddress, subnetmask=$subnetmask, dns1=$dns1, dns2=$dns2)"
    }
}
