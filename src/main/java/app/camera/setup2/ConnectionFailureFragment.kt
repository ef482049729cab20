/*
 * Fills the cloud-connection layout with this screen's own title, description and a three-step
 * list, and leaves every move to navigateTo with a screen key. The step adapter reports link taps
 * back through onLinkClick, which picks the network change by the link's text. The class is open
 * so that a subclass can reuse the same list and change only its navigation.
 */
package app.camera.setup2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.listitems.StepInstructionItem
import app.listitems.StepsInstructionAdapter
import com.caldeto.tc2.R
import com.caldeto.tc2.genericlist.TCRecyclerView
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity
import com.caldeto.tc2.video.unicorn.view.UnicornBaseEnrollmentFragment
import unnamed.SdkHelpers

/**
 * Shown when the camera's connection test fails: the steps to check, with a link that opens the
 * network change. Retry (next) and back return to the connectivity screen.
 */
open class ConnectionFailureFragment : UnicornBaseEnrollmentFragment(), StepsInstructionAdapter.OnStepLinkListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_cloud_connection, container, false)
        view.findViewById<TextView>(R.id.title)?.setText(R.string.connection_failure)
        view.findViewById<TextView>(R.id.description)?.setText(R.string.msg_camera_could_not_connect)
        // Only the third step passes a link resource, change_network, the one that onLinkClick
        // matches. The other two steps pass -1.
        val steps = ArrayList(listOf(
            StepInstructionItem(1, R.string.msg_check_router_on, -1),
            StepInstructionItem(2, R.string.msg_move_camera_closer, -1),
            StepInstructionItem(3, R.string.msg_check_network_settings, R.string.change_network)
        ))
        val adapter = StepsInstructionAdapter()
        // Link taps come back to this fragment's onLinkClick with the text that was tapped.
        adapter.stepLinkListener = this
        adapter.items = steps
        view.findViewById<TCRecyclerView>(R.id.recycle_view)?.let {
            SdkHelpers.setupLinearLayout(1, it)
            it.adapter = adapter
        }
        (activity as? CameraEnrollmentActivity)?.setToolbarTitle(getString(R.string.troubleshooting))
        registerFragment()
        return view
    }

    /**
     * The link is matched by its displayed text, so the check uses the same resource as the third
     * step's link. Any other text is ignored.
     */
    override fun onLinkClick(text: CharSequence) {
        if (text == getString(R.string.change_network)) {
            navigateTo("SETTINGS_CHANGE_NETWORK")
        }
    }

    /**
     * Relabels the primary button as Retry, whose onNext reopens the connectivity screen.
     */
    override fun getNextButtonTextRes(): Int = R.string.retry

    override fun onNext() {
        navigateTo("CONNECTIVITY_SCREEN")
    }

    override fun goBack() {
        navigateTo("CONNECTIVITY_SCREEN")
    }
}
