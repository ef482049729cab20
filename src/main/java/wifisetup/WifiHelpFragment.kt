/*
 * Inflates the help layout, checks that its three text views exist, wraps them in a binding and
 * sets the screen title; Next moves on to the "PANEL_SETUP_WIFI" step.
 */
package wifisetup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.FragmentHybridWifiHelpBinding
import app.ui.BaseDiyFragment
import com.caldeto.tc2.R
import viewlookup.ViewLookup

/**
 * Shows the Wi-Fi setup help instructions.
 */
class WifiHelpFragment : BaseDiyFragment() {
    private var binding: FragmentHybridWifiHelpBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val layout:Int= R.layout.fragment_hybrid_wifi_help
        val root = inflater.inflate(layout, container, false)
        // A missing view throws a NullPointerException naming its resource, so a layout that drops
        // one fails as soon as it is inflated.
        val tcInstructions = ViewLookup.findChildViewById(root, R.id.tcInstructions) as TextView?
            ?: throw missingViewError(root, R.id.tcInstructions)
        val tvDescription = ViewLookup.findChildViewById(root, R.id.tvDescription) as TextView?
            ?: throw missingViewError(root, R.id.tvDescription)
        val tvHeader = ViewLookup.findChildViewById(root, R.id.tvHeader) as TextView?
            ?: throw missingViewError(root, R.id.tvHeader)
        binding = FragmentHybridWifiHelpBinding(root as ConstraintLayout, tcInstructions, tvDescription, tvHeader)
        // With no attached activity the title is simply not set.
        activity?.setTitle(getString(R.string.setup))
        return binding?.root
    }

    override fun getHelpRes(): Int {
        return 8
    }

    override fun onNext() {
        // Same destination as Next in WifiInfoFragment.
        navigateTo("PANEL_SETUP_WIFI")
    }
}

/** Builds the error thrown when a required view is missing from the inflated layout. */
private fun missingViewError(root: View, id: Int): NullPointerException {
    // File-private copy of the helper in WifiAddNetworkFragment.kt; getResourceName throws
    // Resources.NotFoundException for an unknown id.
    val resourceName = root.resources.getResourceName(id)
    return NullPointerException("Missing required view with ID: " + resourceName)
}
