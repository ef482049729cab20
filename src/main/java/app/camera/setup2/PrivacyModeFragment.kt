/*
 * Sets up the privacy mode step of post-enrollment setup with its image, its text resources and
 * the value 18, and sends click, next and back to fixed destinations.
 */
package app.camera.setup2

import android.view.View
import com.caldeto.tc2.R

class PrivacyModeFragment : PostEnrollmentSetupFragment(
    R.drawable.ic_indoor_privacy_mode,
    R.string.privacy_mode,
    R.string.msg_object_motion_detection_audio,
    R.string.btn_explore_privacy_mode,
    R.string.skip_privacy_mode,
    18
) {
    override fun onClick(view: View) {
        navigateTo("CAMERA_LIGHT")
    }

    override fun onNext() {
        navigateTo("SOUND_STREAMING_RECORDING")
    }

    override fun goBack() {
        navigateTo("PRIVACY_MODE_SETTINGS")
    }
}
