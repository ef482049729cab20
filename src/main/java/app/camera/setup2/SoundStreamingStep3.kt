package app.camera.setup2

import android.view.View
import com.caldeto.tc2.R

/**
 * Sound, streaming and recording step of the outdoor (VX3) camera set-up, with the outdoor
 * illustration: the primary button goes on to the night vision step, the "skip" text to the
 * motion zone, back returns to the camera preview.
 */
class SoundStreamingStep3 : PostEnrollmentSetupFragment(
    R.drawable.ic_personalize_sound_vx3,
    R.string.sound_stream_recording,
    R.string.msg_default_camera_microphone_off,
    R.string.sound_streaming,
    R.string.btn_skip_sound_streaming,
    17
) {
    // The primary button (goBack in these steps); this flow keeps night vision under this key.
    override fun goBack() {
        navigateTo(" MICRO_PHONE_SETTINGS")
    }

    override fun onClick(view: View) {
        navigateTo("MOTION_ZONE")
    }

    // The toolbar's back (onNext in these steps).
    override fun onNext() {
        navigateTo("SETUP_SUCCESS_CAMERA_PREVIEW")
    }
}
