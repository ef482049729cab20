package app.camera.setup2

import android.view.View

/**
 * Object detection step of the indoor camera set-up. It comes after sound streaming; the primary
 * button opens the detection areas, and skipping ends the enrolment as a success.
 */
class ObjectDetectionStep : MotionZoneStep() {
    override fun onClick(view: View) {
        finishEnrollmentSuccess()
    }
}
