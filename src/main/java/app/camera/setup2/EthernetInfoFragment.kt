/*
 * Ethernet details screen that defers to its base class while itemState reports a connection, and
 * otherwise handles status checks itself.
 */
package app.camera.setup2

import com.caldeto.tc2.R
import com.caldeto.tc2.video.unicorn.view.VX3SettingsConnectivityActivity
import com.caldeto.tc2.video.unicorn.view.uiflow.UnicornOutdoorEthernetInfoFragment

class EthernetInfoFragment : UnicornOutdoorEthernetInfoFragment() {
    override fun navigateAfterStatusCheck() {
        // Without a connection, the status check leads to Ethernet setup instead.
        if (itemState.isConnected()) {
            super.navigateAfterStatusCheck()
        } else {
            navigateTo("ETHERNET_SETUP_SCREEN")
        }
    }

    override fun onSecondaryButtonClicked() {
        if (itemState.isConnected()) {
            super.onSecondaryButtonClicked()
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

            // Only the Ethernet half of the result is kept, and a null result is treated as status
            // 0.
            itemState.queryDeviceDetails(id, serial) { wifi, ethernet ->
                secondaryViewModel = ethernet
                dismissProgressBar()
                handleTestConnectionResult(secondaryViewModel?.status ?: 0)
            }
        }
    }

    override fun getNextButtonTextRes(): Int {
        return R.string.done_caps
    }

    override fun onNext() {
        navigateTo("CONNECTIVITY_SCREEN")
    }
}
