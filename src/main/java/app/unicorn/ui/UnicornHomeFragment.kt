/*
 * Starts unicorn camera pairing: both buttons launch the Flutter instructions activity for a
 * result, and the result code decides whether pairing moves on to naming the camera or the
 * enrollment activity closes. The host's Next button is hidden and its title set to the start
 * text, so progress comes only from that result.
 */
package app.unicorn.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import com.caldeto.tc2.R
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.diy.view.DIYBaseActivity
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity
import com.caldeto.tc2.video.unicorn.view.BaseFlutterActivity
import com.caldeto.tc2.video.unicorn.view.UnicornBaseEnrollmentFragment

/**
 * First fragment of unicorn camera pairing.
 * Includes a primary and a secondary button.
 */
class UnicornHomeFragment : UnicornBaseEnrollmentFragment() {
    /** Primary button of Home Fragment. */
    private var primaryButton: AppCompatButton? = null

    /** Secondary button of Home Fragment. */
    private var secondaryButton: TCTextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Shares its layout with the change-Wi-Fi instruction screen.
        val view = inflater.inflate(R.layout.fragment_unicorn_home, container, false)
        (activity as? CameraEnrollmentActivity)?.setToolbarTitle(resources.getString(R.string.setup))

        view.findViewById<TCTextView>(R.id.title)
        view.findViewById<TCTextView>(R.id.sub_title)
        view.findViewById<ImageView>(R.id.image)

        primaryButton = view.findViewById(R.id.button_primary)
        secondaryButton = view.findViewById(R.id.button_secondary)
        primaryButton?.setOnClickListener {
            launchFlutterInstructions(null, "First Fragment")
        }
        secondaryButton?.setOnClickListener {
            launchFlutterInstructions(null, null)
        }
        (activity as DIYBaseActivity).setTitle(getString(R.string.start))
        (activity as DIYBaseActivity).nextButton.visibility = View.GONE
        return view
    }

    private fun launchFlutterInstructions(titleText: String?, subTitleText: String?) {
        val intent = Intent(activity, BaseFlutterActivity::class.java)
        // The launch_screen extra is added only when both arguments are non-null; each listener
        // here passes a null title, so neither adds it.
        if (titleText != null && subTitleText != null) {
            intent.putExtra("launch_screen", "skip_instruction")
        }
        // Started from the host activity, so the result first reaches the activity's
        // onActivityResult rather than this fragment's.
        activity?.startActivityForResult(intent, 777)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is checked, not the request code; codes other than these two do
        // nothing.
        when (resultCode) {
            Activity.RESULT_OK -> {
                navigateTo("SELECT_UNICORN_CAMERA_NAME_SCREEN")
            }
            778 -> {
                (activity as? CameraEnrollmentActivity)?.finish()
            }
        }
    }
}
