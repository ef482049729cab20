package ble.wifisetup

import app.framework.NavArgs
import androidx.fragment.app.FragmentManager
import app.framework.ScreenItem
import app.setup.ActivateBluetoothFragment
import app.setup.BleEnableStatusFragment
import app.setup.HybridPanelListFragment
import app.ui.BaseDiyFragment
import wifisetup.WifiHelpFragment
import wifisetup.WifiInfoFragment
import wifisetup.WifiNetworkListFragment
import wifisetup.WifiResultFragment
import wifisetup.WifiSuccessFragment

/**
 * Creates the panel Wi-Fi setup screens, keyed by the current status, reusing a fragment already
 * added under that tag.
 */
class PanelFragmentFactory(
    host: NavArgs?,
    private val fragmentManager: FragmentManager?
) : ScreenItem(host) {

    override fun createScreen(): BaseDiyFragment {
        // Status is our key
        val key: String = args.name as String
        // A fragment found under the tag must be a BaseDiyFragment, or the cast throws.
        var fragment: BaseDiyFragment? = null

        // If the fragment exists, just use it again
        if (fragmentManager != null) {
            // Reusing the tagged fragment keeps its existing state and title.
            fragment = fragmentManager.findFragmentByTag(key) as BaseDiyFragment?
        }

        // Create a new fragment for the proper key
        if (fragment == null) {
            // Any key not listed here leaves fragment null.
            fragment = when (key) {
                "PANEL_ACCESS" -> BleEnableStatusFragment()
                "PANEL_CONNECTIVITY_LIST" -> HybridPanelListFragment()
                "PANEL_SETUP_WIFI_SUCCESS" -> WifiResultFragment()
                "WIFI_HELP" -> WifiHelpFragment()
                "PANEL_WIFI_CREDENTIALS" -> WifiSuccessFragment()
                "WIFI_ADD_NETWORK" -> WifiInfoFragment()
                "PANEL_BLE_ACTIVATE" -> ActivateBluetoothFragment()
                "PANEL_SETUP_WIFI" -> WifiNetworkListFragment()
                else -> null
            }
            if (fragment != null) {
                // Only newly created fragments get the key as title.
                fragment.title = key
            }
        }
        return fragment!!// Screen failed to be found. Not handled.
    }
}
