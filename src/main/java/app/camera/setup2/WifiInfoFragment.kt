/*
 * WiFi details screen that uses its base class's connection test while itemState reports a
 * connection, and otherwise queries device details itself.
 */
package app.camera.setup2

import android.view.View
import com.caldeto.tc2.R
import com.caldeto.tc2.video.unicorn.view.VX3SettingsConnectivityActivity
import com.caldeto.tc2.video.unicorn.view.uiflow.UnicornOutdoorWifiInfoFragment
import app.camera.setup.ElementInfo
import app.camera.setup.ScreenInfo

class WifiInfoFragment : UnicornOutdoorWifiInfoFragment() {
    override fun testConnection() {
        if (itemState.isConnected()) {
            super.testConnection()
        } else {
            // Device id and serial come from the host activity. If the host is another activity
            // type or has no id, the activity is finished.
            val activity = activity as? VX3SettingsConnectivityActivity

            val id = activity?.unicornCamera?.deviceId
            val serial = activity?.unicornCamera?.camera?.device?.deviceSerial ?: ""


            if (id == null) {
                this.activity?.finish()
                return
            }
            showLoading2()

            // Only the WiFi half of the result is kept, and a null result counts as status 0.
            itemState.queryDeviceDetails(id, serial) { wifi, ethernet ->
                viewModel = wifi
                dismissProgressBar()
                handleTestConnectionResult(viewModel?.status ?: 0)
            }
        }
    }

    override fun buildInfoSection(): ScreenInfo {
        // Of the three elements, only the test connection action is visible.
        return ScreenInfo(
            getString(R.string.wifi_info),
            ElementInfo(getString(R.string.msg_connectivity_information), View.GONE),
            ElementInfo(getString(R.string.forget_network), View.GONE),
            ElementInfo(getString(R.string.test_connection), View.VISIBLE)
        )
    }
}
