/*
 * Holds a wired interface's IPv4 address, DHCP setting, netmask, gateway, two DNS servers, MAC and
 * comm state, all as strings; only mac may be null.
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

data class EthernetInfo(
    @SerializedName("ipV4Address") val ipV4Address: String,
    @SerializedName("dhcp") val dhcp: String,
    @SerializedName("netmask") val netmask: String,
    @SerializedName("gatewayIpAddress") val gatewayIpAddress: String,
    @SerializedName("dns1") val dns1: String,
    @SerializedName("dns2") val dns2: String,
    @SerializedName("mac") val mac: String?,
    @SerializedName("commState") val commState: String
)
