package app.camera.setup2

import com.caldeto.tc2.R

/**
 * Success step of the outdoor (VX3) camera set-up. Next continues to the camera light guide.
 */
class UnicornSetupSuccessStep : PostEnrollmentSetupFragment(
    R.drawable.ic_setup_success,
    R.string.setup_successful,
    R.string.empty,
    R.string.done,
    R.string.add_another_camera,
    4,
    R.string.view_camera_settings
) {
    override fun onNext() {
        navigateTo("CAMERA_LIGHT")
    }
}
