/*
 * Adapts Wi-Fi network setup for changing networks, keying its error check, BLE status handling
 * and navigation visibility off the connectTimeout value in AppSettings.
 */
package app.camera.setup2

import android.widget.Toast
import app.camera.setup.BleWifiSetupHandler
import app.settings2.AppSettings
import com.caldeto.tc2.R

class WifiNetworkChangeFragment : WifiNetworkSetupFragment() {
    override fun isWifiStateError(): Boolean {
        return (AppSettings.getInstance().connectTimeout == 1025)
    }
    override fun onBleStatusChanged() {
        // At 1025 the progress bar is dismissed and a network-changed toast is shown before BLE is
        // turned off; every other value only turns BLE off, and a null handler sends nothing.
        when (AppSettings.getInstance().connectTimeout) {
            1025 -> {
                dismissProgressBar()
                Toast.makeText(context, getString(R.string.msg_wifi_network_changed), Toast.LENGTH_SHORT).show()
                val handler = BleWifiSetupHandler.getInstance()
                handler?.sendBleOffCommand()
            }
            else -> {
                val handler = BleWifiSetupHandler.getInstance()
                handler?.sendBleOffCommand()
            }
        }
    }

    override fun isNavigationVisible(): Boolean {
        return when (AppSettings.getInstance().connectTimeout) {
            -1, 1025 -> false
            else     -> true
        }
    }
}
