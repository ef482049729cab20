/*
 * Shows the connect-power step, built from resource arguments passed to the base setup fragment.
 * Next finishes the activity when the enrollment activity was opened from Flutter, and otherwise
 * moves to BEGIN_INDOORS.
 */
package app.camera.setup2

import com.caldeto.tc2.R
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity

class ConnectPowerFragment : PostEnrollmentSetupFragment(
    R.drawable.ic_connect_power,
    R.string.connect_power,
    R.string.msg_connect_device_to,
    R.string.next,
    R.string.empty,
    11
) {
    override fun onNext() {
        val activity = activity
        if (activity is CameraEnrollmentActivity && activity.isFromFlutter) {
            getActivity()?.finish()
        } else {
            navigateTo("BEGIN_INDOORS")
        }
    }
}
