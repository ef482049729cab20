/*
 * Shows the outdoor setup-success screen with the outdoor illustration and the shared success
 * resources, and next moves on to CAMERA_LIGHT.
 */
package app.camera.setup2

import com.caldeto.tc2.R

class OutdoorSetupSuccessFragment : PostEnrollmentSetupFragment(
    R.drawable.ic_illustration_unicorn,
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
