/*
 * Shows the camera-not-detected troubleshooting screen: a title, a description and four numbered
 * instruction steps rendered by StepsInstructionAdapter inside a recycler view. mContext, saved in
 * onAttach, decides whether the steps are filled in; without it the adapter gets an empty list.
 * The fragment registers itself as the adapter's link listener, but link clicks do nothing here,
 * and next goes to CAMERA_SETUP.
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
import com.caldeto.tc2.video.unicorn.view.UnicornBaseEnrollmentFragment
import unnamed.SdkHelpers
import app.listitems.StepInstructionItem
import app.listitems.StepsInstructionAdapter

class CameraNotDetectedFragment : UnicornBaseEnrollmentFragment(), StepsInstructionAdapter.OnStepLinkListener {
    var recyclerView: TCRecyclerView? = null
    var mContext: Context? = null
    var titleView: TCTextView? = null
    var descriptionView: TCTextView? = null

    /**
     * onAttach runs before onCreateView in the fragment lifecycle, so mContext is already set when
     * the step list is built.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_cloud_connection, container, false)
        
        titleView = view.findViewById(R.id.title)
        descriptionView = view.findViewById(R.id.description)
        
        titleView?.setText(requireContext().getString(R.string.camera_not_detected))
        descriptionView?.setText(requireContext().getString(R.string.msg_camera_not_detected_1))
        
        recyclerView = view.findViewById(R.id.recycle_view)
        recyclerView?.let {
            SdkHelpers.setupLinearLayout(1, it)
        }
        
        // Steps are numbered 1 to 4 by their first argument. None of them supplies a third
        // resource, so -1 fills that slot for all four.
        val stepsData = if (mContext != null) {
            ArrayList(listOf(
                StepInstructionItem(1, R.string.msg_camera_not_detected_2, -1),
                StepInstructionItem(2, R.string.msg_camera_not_detected_3, -1),
                StepInstructionItem(3, R.string.msg_camera_not_detected_4, -1),
                StepInstructionItem(4, R.string.msg_indoor_camera_not_detected_5, -1)
            ))
        } else {
            ArrayList<StepInstructionItem>()
        }
        
        val stepsInstructionAdapter = StepsInstructionAdapter()
        stepsInstructionAdapter.stepLinkListener = this
        stepsInstructionAdapter.items = stepsData
        recyclerView?.adapter = stepsInstructionAdapter
        
        return view
    }

    override fun onLinkClick(sequence: CharSequence) {
    }

    override fun onNext() {
        navigateTo("CAMERA_SETUP")
    }

    override fun getHelpRes(): Int {
        return 8
    }
}
