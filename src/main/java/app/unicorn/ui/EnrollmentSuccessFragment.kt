/*
 * Configures the enrollment success screen on NetworkStatusFragment: hides navigation, makes
 * onNext do nothing, replaces the texts after the base binding, and sends troubleshooting and back
 * to named destinations.
 */
package app.unicorn.ui

import android.view.View
import com.caldeto.tc2.R
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity

class EnrollmentSuccessFragment : NetworkStatusFragment() {

    override fun onNext() {}

    override fun isNavigationVisible() = false

    override fun bindViews(root: View) {
        super.bindViews(root)
        titleView?.text = getString(R.string.camera_connected)
        subTitleView?.text = getString(R.string.msg_here_is_what_your_camera)
        learnAboutView?.text = getString(R.string.need_help)
    }

    override fun openTroubleshooting() {
        navigateTo("VX3_POST_ENROL_TROUBLE_SHOOT")
    }

    override fun goBack() {
        // Only a CameraEnrollmentActivity host with isFromFlutter true goes to the camera preview.
        // Any other host, or a null activity, goes to first-time installing.
        if ((activity as? CameraEnrollmentActivity)?.isFromFlutter == true)
            navigateTo("SETUP_SUCCESS_CAMERA_PREVIEW")
        else navigateTo("FIRST_TIME_INSTALLING")
    }
}
