/*
 * Sound-streaming setup step in which a click goes to PRIVACY_MODE, next goes to MOTION_ZONE and
 * back goes to the microphone settings screen ID given below.
 */
package app.camera.setup2

import android.view.View
import com.caldeto.tc2.R

class SoundStreamingStep2 : PostEnrollmentSetupFragment(R.drawable.ic_personalize_sound, R.string.sound_stream_recording, R.string.msg_default_camera_microphone_off
, R.string.sound_streaming,R.string.btn_skip_sound_streaming,17) {
    override fun onClick(view: View) {
        navigateTo("PRIVACY_MODE")
    }

    override fun onNext() {
        navigateTo("MOTION_ZONE")
    }

    override fun goBack() {
        navigateTo(" MICRO_PHONE_SETTINGS")
    }
}
