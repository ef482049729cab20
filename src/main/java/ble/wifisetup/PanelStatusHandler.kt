/*
 * Handles selection of a protocol step in the panel Wi-Fi setup group. Each of the steps 1 to 3
 * first writes the step number into the DiyWiFiNetworkLogic found in its holder, and skips that
 * write when the holder is empty. It then starts the flow over this group's flow map, while any
 * other key does nothing. The fragment manager must be non-null by the time a step is selected.
 */
package ble.wifisetup

import androidx.appcompat.widget.h_2
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.y_2
import app.framework.NavGroup
import app.framework.NavItem
import app.util.AppHelper
import com.caldeto.tc2.core.utils.KeyedList
import navigation.ViewFinder

/**
 * Navigation group of the panel Wi-Fi setup flow. Records the selected protocol step before the
 * flow is started.
 */
class PanelStatusHandler(host: h_2?, manager: y_2?) :
		NavGroup(host) {
    private val fragmentManager: FragmentManager?

    /**
     * Stores [key] as the protocol step of the current [DiyWiFiNetworkLogic] and starts the flow
     * for that step.
     *
     * @param key - protocol step, 1 to 3.
     */
    override fun select(key: Int) {
        val map: KeyedList<NavItem> = mFlowMap
        when (key) {
            1 -> {
                val preo = DiyWiFiNetworkLogic.holder.get()
                if (preo != null) {
                    preo.protocolStep = 1
                }
                // The assertion runs after protocolStep is written but before AppHelper is
                // touched, so a null manager leaves AppHelper's flow fields unchanged.
                val manager = fragmentManager!!
                // Step 1 fills AppHelper's shared fields with the map, this group and the manager
                // before its first message. It then sends eight flow messages in this fixed order,
                // each naming a setup screen key.
                AppHelper.flowMap = map
                AppHelper.flowGroup = this
                AppHelper.flowFragmentManager = manager
                AppHelper.sendFlowMessage("PANEL_ACCESS")
                AppHelper.sendFlowMessage("PANEL_BLE_ACTIVATE")
                AppHelper.sendFlowMessage("PANEL_CONNECTIVITY_INSTRUCTION")
                AppHelper.sendFlowMessage("PANEL_CONNECTIVITY_LIST")
                AppHelper.sendFlowMessage("PANEL_SETUP_WIFI")
                AppHelper.sendFlowMessage("PANEL_WIFI_CREDENTIALS")
                AppHelper.sendFlowMessage("PANEL_SETUP_WIFI_SUCCESS")
                AppHelper.sendFlowMessage("WIFI_ADD_NETWORK")
            }

            2 -> {
                val preo2 = DiyWiFiNetworkLogic.holder.get()
                if (preo2 != null) {
                    preo2.protocolStep = 2
                }
                ViewFinder.startFlow(map, this, fragmentManager!!)
            }

            3 -> {
                val preo3 = DiyWiFiNetworkLogic.holder.get()
                if (preo3 != null) {
                    preo3.protocolStep = 3
                }
                ViewFinder.startFlow(map, this, fragmentManager!!)
            }
        }
    }

    init {
        fragmentManager = manager
    }
}
