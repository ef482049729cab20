package app.settings

/**
 * The Ethernet settings entered on the camera's Ethernet form: automatic (DHCP) or fixed
 * addresses. [toJson] is the camera's Ethernet configuration command body.
 */
data class EthernetConfigForm(
    val dhcp: Boolean,
    val ipAddress: String,
    val subnetMask: String,
    val gateway: String,
    val dns: String,
    val secondaryDns: String
) {
    fun toJson(): String = com.google.gson.Gson().toJson(
        mapOf(
            "dhcp" to if (dhcp) 1 else 0,
            "_IpAddr" to ipAddress,
            "_SubNetMask" to subnetMask,
            "_Gateway" to gateway,
            "_Dns1" to dns,
            "_Dns2" to secondaryDns
        )
    )
}
