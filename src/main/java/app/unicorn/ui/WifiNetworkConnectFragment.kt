/*
 * Wi-Fi step whose back action saves the network to the bundle before it navigates to the connect
 * step.
 */
package app.unicorn.ui

class WifiNetworkConnectFragment : WifiNetworkFragment() {
    override fun goBack() {
        saveNetworkToBundle()
        navigateTo("CONNECT_WIFI")
    }

}
