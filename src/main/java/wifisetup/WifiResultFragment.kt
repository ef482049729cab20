/*
 * Shows the success or failure of Wi-Fi setup from the network and flag stored in the fragment
 * arguments. onCreate reads the network, and getNextButtonTextRes copies the flag into
 * connectionSucceeded. showResult and onNextClicked then branch on that field, so they see false
 * until getNextButtonTextRes has run.
 */
package wifisetup

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.diy.view.DIYBaseActivity
import com.caldeto.tc2.wifisetup.model.RawWiFiNetwork
import compat.ResourceHelper

class WifiResultFragment : EditEdimaxCameraNameFragment() {
    private var selectedNetwork: RawWiFiNetwork? = null
    private var connectionSucceeded: Boolean = false
    /**
     * Reads the network under "selectedWifi". Devices that support typed parcelables use the
     * typed getParcelable instead of the untyped one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            selectedNetwork = if(DeviceUtils.supportsTypedParcelables())
                getParcelable("selectedWifi", RawWiFiNetwork::class.java)
            else
                getParcelable("selectedWifi")
        }
    }

    override fun getNextButtonTextRes(): Int {
        arguments?.run {
            // A missing "connectionSuccess" key reads as false, which selects the Retry label.
            connectionSucceeded = getBoolean("connectionSuccess")
        }
        return (if (connectionSucceeded) R.string.done else R.string.retry)
    }

    override fun showResult() {
        (binding?.title as TextView?)?.text = requireActivity().getString(if (!connectionSucceeded)
            R.string.connection_failure else
            R.string.msg_successful_wifi_setup)
        // The footer is shown only on failure.
        binding?.footer?.visibility = if (connectionSucceeded) View.GONE else View.VISIBLE
        (binding?.description as TCTextView?)?.run {
            visibility = View.VISIBLE
            text = if (connectionSucceeded) {
                // The success text is formatted with the SSID of the network read in onCreate.
                requireActivity().getString(R.string.msg_the_device_is).format(selectedNetwork?.ssid)
            } else {
                requireActivity().getString(R.string.msg_device_could_not)
            }
        }
        (binding?.icon as ImageView?)?.run {
            val hostActivity = requireActivity()
            val iconRes = if (connectionSucceeded) R.drawable.ic_setup_success else R.drawable.ic_connection_failure
            setImageDrawable(ResourceHelper.Impl.getDrawable(hostActivity, iconRes))
        }
    }

    /**
     * On failure the button restarts from the network list instead of taking the parent's next
     * action.
     */
    override fun onNextClicked() {
        if (connectionSucceeded) {
            super.onNextClicked()
        } else {
            (activity as DIYBaseActivity).showStep(WifiNetworkListFragment())
        }
    }
}
