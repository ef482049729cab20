package app.camera.setup2

import android.view.View
import com.caldeto.tc2.R

/**
 * Night vision step, opened from the sound streaming step: the primary button opens the night
 * vision settings (the base step's goBack), the "skip" text moves on to the motion zone, back
 * returns to sound streaming.
 */
class NightVisionStep : PostEnrollmentSetupFragment(
    R.drawable.ic_night_vision,
    R.string.night_vision_mode,
    R.string.msg_night_vision_mode,
    R.string.night_vision,
    R.string.skip_night_vision,
    2
) {
    override fun onClick(view: View) {
        navigateTo("MOTION_ZONE")
    }

    override fun onNext() {
        navigateTo("SOUND_STREAMING_RECORDING")
    }
}
