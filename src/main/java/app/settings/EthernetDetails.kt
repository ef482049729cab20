/*
 * Holds a wired network setup: gateway, address, mask and DNS as strings, plus whether DHCP is
 * used.
 */
package app.settings

data class EthernetDetails(
        var gateway: String,
        var ipAddress: String,
        var subnetmask: String,
        var dns1: String,
        var dns2: String,
        var isDHCP: Boolean
)
