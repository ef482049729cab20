package app.camera.setup2

import android.view.View
import com.caldeto.tc2.R

/**
 * Sound, streaming and recording step of the doorbell set-up: the primary button opens the
 * microphone settings, the "skip" text goes on to night vision, back returns to the camera light
 * guide.
 */
open class SoundStreamingStep : PostEnrollmentSetupFragment(
    R.drawable.ic_personalize_sound,
    R.string.sound_stream_recording,
    R.string.msg_default_camera_microphone_off,
    R.string.sound_streaming,
    R.string.btn_skip_sound_streaming,
    17
) {
    // The primary button (goBack in these steps) opens the microphone settings.
    override fun goBack() {
        navigateTo(" MICRO_PHONE_SETTINGS")
    }

    override fun onClick(view: View) {
        navigateTo("NIGHT_VISION")
    }

    // The toolbar's back (onNext in these steps) returns to the camera light guide.
    override fun onNext() {
        navigateTo("CAMERA_LIGHT")
    }
}
