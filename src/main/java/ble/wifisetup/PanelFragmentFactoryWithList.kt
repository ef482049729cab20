/*
 * Returns the setup screen for the key taken from the navigation arguments' name. A fragment
 * already added to the fragment manager under that tag is reused as is; otherwise a new fragment
 * is created for the key and given the key as its title. With a null fragment manager the lookup
 * is skipped and a new fragment is created on every call.
 */
package ble.wifisetup

import app.framework.NavArgs
import androidx.fragment.app.FragmentManager
import app.framework.ScreenItem
import app.setup.ActivateBleFragment
import app.setup.BleEnableStatusFragment
import app.setup.HelpOneFragment
import app.ui.BaseDiyFragment
import com.caldeto.tc2.wifisetup.presentation.discovery.PanelListFragment
import wifisetup.EditEdimaxCameraNameFragment
import wifisetup.WifiAddNetworkFragment
import wifisetup.WifiNetworkListFragment
import wifisetup.WifiPasswordFragment

/**
 * Creates the panel Wi-Fi setup screens, including the connectivity instruction step, keyed by the
 * current status, reusing a fragment already added under that tag.
 */
class PanelFragmentFactoryWithList(
    host: NavArgs?,
    fragmentManager: FragmentManager?
) :
		ScreenItem(host) {
        private val fragmentManager: FragmentManager?

    override fun createScreen(): BaseDiyFragment {
        // A null or non-String name makes this cast throw before any lookup happens.
        val key: String = args.name as String
        var fragment: BaseDiyFragment? = null
        if (fragmentManager != null) {
            // A reused fragment skips the title step below and keeps the title it already has.
            fragment = fragmentManager.findFragmentByTag(key) as BaseDiyFragment?
        }
        if (fragment == null) {
            // A key with no branch here leaves fragment null, so the return below throws a
            // NullPointerException.
            when (key) {
                "PANEL_ACCESS" -> fragment = BleEnableStatusFragment()
                "PANEL_CONNECTIVITY_LIST" -> fragment = PanelListFragment()
                "PANEL_SETUP_WIFI_SUCCESS" ->
                    fragment = EditEdimaxCameraNameFragment();
                "PANEL_WIFI_CREDENTIALS" ->
                    fragment = WifiPasswordFragment()
                "WIFI_ADD_NETWORK" ->
                    fragment = WifiAddNetworkFragment()
                "PANEL_BLE_ACTIVATE" -> fragment = ActivateBleFragment()
                "PANEL_SETUP_WIFI" -> fragment = WifiNetworkListFragment()
                "PANEL_CONNECTIVITY_INSTRUCTION" -> fragment = HelpOneFragment()
            }
            if (fragment != null) {
                fragment.title = key
            }
        }
        return fragment!!
    }

    init {
        this.fragmentManager = fragmentManager
    }
}
