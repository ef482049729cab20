package app.camera.setup2

import com.caldeto.tc2.R

/**
 * Last step of the Fenix camera set-up, with the success step's actions: Done ends the enrolment
 * as a success, the others add another camera or open the camera's settings.
 */
class SetupSuccessStep : PostEnrollmentSetupFragment(
    R.drawable.ic_setup_success,
    R.string.setup_successful,
    R.string.empty,
    R.string.done,
    R.string.add_another_camera,
    4,
    R.string.view_camera_settings
) {}
