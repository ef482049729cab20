/*
 * Stores the inherited network and connection flag in the arguments, then navigates to the
 * "PANEL_SETUP_WIFI_SUCCESS" result step.
 */
package wifisetup

class WifiSuccessFragment : WifiPasswordFragment() {

    override fun showSetupResult() {
        initArguments()
        navigateTo("PANEL_SETUP_WIFI_SUCCESS")
    }

    override fun initArguments() {
        super.initArguments()
        arguments.putParcelable("selectedWifi", selectedNetwork)
        arguments.putBoolean("connectionSuccess", connectionSuccess)
    }
}
