/*
 * Reboot-device step built from PostEnrollmentSetupFragment resources: canSave always returns
 * false and getHelpRes returns 8. bindViews also sets the toolbar title to the setup string when
 * hosted by a CameraEnrollmentActivity, and next goes to CLOUD_CONNECTION_ERROR.
 */
package app.camera.setup2

import android.view.View
import com.caldeto.tc2.R
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity

class RebootDeviceStep :  PostEnrollmentSetupFragment(R.drawable.ic_vx5_factory_press, R.string.reboot_device,R.string.msg_insert_the_release_tool, R.string.close , R.string.empty, 15) {
    override fun canSave(): Boolean {
        return false
    }

    override fun getHelpRes(): Int {
        return 8
    }

    override fun bindViews(view: View) {
        super.bindViews(view)
        (activity as? CameraEnrollmentActivity)?.setToolbarTitle(resources.getString(R.string.setup))
    }

    override fun onNext() {
        navigateTo("CLOUD_CONNECTION_ERROR")
    }
}
