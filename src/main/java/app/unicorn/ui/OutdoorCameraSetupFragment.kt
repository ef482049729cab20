/*
 * Offers two ways to set up an outdoor camera. The primary button opens BaseFlutterActivity on the
 * installation screen for a result, and the secondary button moves to the power supply options
 * step. Every text and both button actions go through open methods that subclasses can override,
 * while onCreateView and onActivityResult are final, so the wiring and the result handling stay
 * fixed. A returning result then either moves to the camera name step or closes the enrollment
 * activity.
 */
package app.unicorn.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import com.caldeto.tc2.R
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.diy.view.DIYBaseActivity
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity
import com.caldeto.tc2.video.unicorn.view.BaseFlutterActivity
import com.caldeto.tc2.video.unicorn.view.UnicornBaseEnrollmentFragment

open class OutdoorCameraSetupFragment : UnicornBaseEnrollmentFragment() {

    private var titleView: TCTextView? = null
    private var subTitleView: TCTextView? = null
    private var subTitleSecondView: TCTextView? = null
    private var secButtonTitleView: TCTextView? = null

    private var primaryButton: AppCompatButton? = null
    private var secondaryButton: TCTextView? = null


    open fun getRecommendedText(): String? {
        // toString drops the spans, so only the plain text of the markup reaches the view.
        return Html.fromHtml(requireContext().getString(R.string.msg_recommended_first_configure), 63).toString()
    }

    /**
     * Hook for subclasses, called after the primary button has its text and listener; the argument
     * is null if the layout lacks the button.
     */
    open fun onPrimaryButtonBound(button: AppCompatButton?) {}

    open fun openPowerSupplyOptions() {
        navigateTo("POWER_SUPPLY_OPTIONS")
    }

    open fun launchVx3Installation() {
        val intent = Intent(activity, BaseFlutterActivity::class.java)
        intent.putExtra(
            "launch_screen",
            "vx3_installation"
        )
        intent.putExtra("intent_key_launch_during_enrolment", false)
        // Started from the activity rather than the fragment, so the result with code 777 goes to
        // the activity's onActivityResult. With no activity attached, nothing is launched.
        activity?.startActivityForResult(
            intent,
            777
        )
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_unicorn_outdoor_camera,
            container,
            false
        )

        val activity = activity
        val enrollmentActivity = if (activity is CameraEnrollmentActivity) activity else null
        (enrollmentActivity)?.setToolbarTitle(resources.getString(R.string.setup))

        titleView = view.findViewById(R.id.title)
        subTitleView = view.findViewById(R.id.sub_title)
        subTitleSecondView = view.findViewById(R.id.sub_title1)
        secButtonTitleView = view.findViewById(R.id.sec_button_title)

        primaryButton = view.findViewById(R.id.button_primary)
        secondaryButton = view.findViewById(R.id.button_secondary)
        primaryButton?.setOnClickListener { launchVx3Installation() }
        secondaryButton?.setOnClickListener { openPowerSupplyOptions() }


        titleView?.text = getHowDoYouText()
        subTitleView?.text = getSelectInstructionsText()
        primaryButton?.text = getConfigureFirstText()
        secondaryButton?.text = getHardwareFirstText()
        subTitleSecondView?.text = getRecommendedText()
        secButtonTitleView?.text = getInstallHardwareText()

        // The hook runs after the texts are set, so an override's changes to the button text
        // stand. The next line requires the host to be a DIYBaseActivity, or the cast throws
        // ClassCastException; it hides that activity's next button because these two buttons take
        // its place.
        onPrimaryButtonBound(primaryButton)

        (activity as DIYBaseActivity).nextButton.visibility = View.GONE

        return view
    }

    open fun getHowDoYouText(): String {
        return requireContext().getString(R.string.msg_how_do_you)
    }

        open fun getInstallHardwareText(): String {
        return requireContext().getString(R.string.msg_install_the_hardware)
    }

    open fun getSelectInstructionsText(): String {
        return requireContext().getString(R.string.msg_select_the_instructions)
    }

    open fun getConfigureFirstText(): String {
        return requireContext().getString(R.string.configure_first)
    }

    open fun getHardwareFirstText(): String {
        return requireContext().getString(R.string.hardware_first)
    }



    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The branch depends on resultCode alone: RESULT_OK goes to the naming step, 778 closes an
        // enrollment host, and any other code, RESULT_CANCELED included, leaves the screen as it
        // is.
        when (resultCode) {
            Activity.RESULT_OK -> navigateTo("SELECT_UNICORN_CAMERA_NAME_SCREEN")
            778 -> {
                val activity = activity
                val act = if (activity is CameraEnrollmentActivity) activity else null
                // Under any other host, code 778 does nothing.
                act?.finish()
            }
        }
    }

}
