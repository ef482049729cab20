package app.camera.setup2

import android.view.View
import com.caldeto.tc2.R

/**
 * Object and motion detection step of the Fenix camera set-up: the primary button opens the
 * detection-area summary, the "skip" text goes straight on to set-up success, back returns to the
 * sound streaming step.
 */
open class MotionZoneStep : PostEnrollmentSetupFragment(
    R.drawable.ic_motion_zone,
    R.string.object_motion_detection,
    R.string.msg_create_specific_area,
    R.string.object_detection,
    R.string.skip_object_detection,
    3
) {
    // The primary button (goBack in these steps) opens the detection areas.
    override fun goBack() {
        navigateTo(" DETECTION_AREA_SETTINGS")
    }

    override fun onClick(view: View) {
        navigateTo("SETUP_SUCCESS")
    }

    // The toolbar's back (onNext in these steps) returns to sound streaming.
    override fun onNext() {
        navigateTo("SOUND_STREAMING_RECORDING")
    }
}
