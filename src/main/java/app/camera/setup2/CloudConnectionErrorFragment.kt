/*
 * Shows the cloud-connection-error troubleshooting screen, with a title, a description and three
 * instruction steps in a recycler view. It also sets the toolbar title when the host is a
 * CameraEnrollmentActivity. A step link whose text matches need_reboot_help opens REBOOT_DEVICE.
 * Navigation is hidden, next does nothing, the next button reads close, and back ends the
 * activity.
 */
package app.camera.setup2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.caldeto.tc2.R
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.genericlist.TCRecyclerView
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity
import com.caldeto.tc2.video.unicorn.view.UnicornBaseEnrollmentFragment
import unnamed.SdkHelpers
import app.listitems.StepInstructionItem
import app.listitems.StepsInstructionAdapter

class CloudConnectionErrorFragment : UnicornBaseEnrollmentFragment(), StepsInstructionAdapter.OnStepLinkListener {
    var recyclerView: TCRecyclerView? = null
    var mContext: Context? = null
    var titleView: TCTextView? = null
    var descriptionView: TCTextView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_cloud_connection, container, false)
        
        titleView = view.findViewById(R.id.title)
        descriptionView = view.findViewById(R.id.description)
        
        titleView?.setText(requireContext().getString(R.string.cloud_connection_error))
        descriptionView?.setText(requireContext().getString(R.string.msg_the_device_cannot))
        
        recyclerView = view.findViewById(R.id.recycle_view)
        recyclerView?.let {
            SdkHelpers.setupLinearLayout(1, it)
        }
        
        // Only step 1 supplies a third resource, the need_reboot_help string that onLinkClick
        // matches. Without a context the list is empty and no steps appear.
        val stepsData = if (mContext != null) {
            ArrayList(listOf(
                StepInstructionItem(1, R.string.msg_reboot_the_device, R.string.need_reboot_help),
                StepInstructionItem(2, R.string.msg_wait_for_device, -1),
                StepInstructionItem(3, R.string.msg_if_issue_still, -1)
            ))
        } else {
            ArrayList<StepInstructionItem>()
        }
        
        val stepsInstructionAdapter = StepsInstructionAdapter()
        stepsInstructionAdapter.stepLinkListener = this
        stepsInstructionAdapter.items = stepsData
        recyclerView?.adapter = stepsInstructionAdapter
        
        (getActivity() as? CameraEnrollmentActivity)?.setToolbarTitle(requireContext().getString(R.string.troubleshooting))
        
        return view
    }

    override fun onLinkClick(sequence: CharSequence) {
        // The clicked sequence is compared by equals against the resolved string, so only a link
        // reported with exactly this text opens REBOOT_DEVICE; any other link is ignored.
        if (sequence == requireContext().getString(R.string.need_reboot_help)) {
            navigateTo("REBOOT_DEVICE")
        }
    }

    override fun onNext() {
    }

    override fun isNavigationVisible(): Boolean {
        return false
    }

    override fun getNextButtonTextRes(): Int {
        return R.string.close
    }

    /**
     * Back closes the whole activity instead of stepping back. It puts enrollement_sucess set to
     * false on the launching intent and returns it with result code -1, which equals
     * Activity.RESULT_OK, so the caller receives a completed result that reports failure.
     */
    override fun goBack() {
        val activity = getActivity()
        val intent = activity?.intent
        intent?.putExtra("enrollement_sucess", false)
        activity?.setResult(-1, intent)
        activity?.finish()
    }
}
