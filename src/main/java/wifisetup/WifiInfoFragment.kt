/*
 * Reuses the add-network screen as an information step: onResume hides the security controls,
 * relabels the fields using the context captured in onAttach and shows the headers the parent hid,
 * and Next navigates to "PANEL_SETUP_WIFI".
 */
package wifisetup

import android.content.Context
import android.view.View
import com.caldeto.tc2.R

class WifiInfoFragment : WifiAddNetworkFragment() {

    private var hostContext: Context? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostContext = context
    }

    override fun onResume() {
        super.onResume()
        // With the spinner hidden, securityIndex keeps its default 0, so goBack would send
        // WEP_PERSONAL.
        binding?.securityText?.visibility = View.GONE
        binding?.securitySp?.visibility = View.GONE
        binding?.networkName?.text = hostContext?.getString(R.string.wifi_network_name)

        binding?.passwordName?.text = hostContext?.getString(R.string.wifi_password)
        binding?.tvHeader?.visibility = View.VISIBLE
        binding?.tvSubheader?.visibility = View.VISIBLE
        requireActivity().title = hostContext?.getString(R.string.setup)
    }

    override fun getNextButtonTextRes(): Int {
        return R.string.next
    }

    override fun onNext() {
        navigateTo("PANEL_SETUP_WIFI")
    }
}
