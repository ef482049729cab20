/*
 * Shows the indoor setup-success screen from fixed resources passed to the base setup fragment,
 * and next moves on to CAMERA_LIGHT.
 */
package app.camera.setup2

import com.caldeto.tc2.R

class IndoorSetupSuccessFragment : PostEnrollmentSetupFragment(
    R.drawable.ic_illustration_unicorn_indoor,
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
