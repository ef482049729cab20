/*
 * Shows VX3 first-time installation instructions. The primary button goes to the help preview. The
 * secondary button opens the installation guide in a Flutter activity, and when that activity
 * returns, the screen moves to the camera preview success screen.
 */
package app.camera.setup2

import android.content.Intent
import android.view.View
import com.caldeto.tc2.R
import com.caldeto.tc2.video.unicorn.view.BaseFlutterActivity

/**
 * Fragment for VX3 first time installation instruction
 */
class Vx3FirstTimeInstallFragment: PostEnrollmentSetupFragment(
    R.drawable.ic_vx3_first_time_installation,
    R.string.first_time_installing,
    R.string.msg_vx3_first_time_installing,
    R.string.personalize_device,
    -1,
    -1,
    R.string.view_mounting_instructions,
    -1) {

    /**
     * Overridden with no body, so no styling is done for the secondary button here.
     */
    override fun styleSecondaryButton() {}

    override fun bindViews(view: View) {
        super.bindViews(view)
        // The subtitle is set after super.bindViews, so this text is the one left in place.
        subTitleView?.text = view.context.resources.getString(R.string.msg_vx3_first_time_installing)
    }

    override fun onNext() {
        navigateTo("PREVIEW_HELP")
    }

    // Represents the action for secondary button click
    override fun onSecondaryButtonClick() {
        val installIntent = Intent(activity, BaseFlutterActivity::class.java)
        installIntent.putExtra("intent_key_launch_during_enrolment", true)
        installIntent.putExtra("launch_screen", "vx3_installation")
        startActivityForResult(installIntent, 777)
    }

    override fun goBack() {
        navigateTo("SETUP_SUCCESS_CAMERA_PREVIEW")
    }

    /**
     * Navigates for every request code and result code, whether the guide finished or was
     * cancelled, to the same screen that Back leads to.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        navigateTo("SETUP_SUCCESS_CAMERA_PREVIEW")
    }
}
