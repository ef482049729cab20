package app.camera.setup2

import com.caldeto.tc2.R

/**
 * Reboot instructions of the outdoor (VX3) camera set-up, opened from the cloud connection error.
 * Information only: next and back both return to the cloud connection error screen.
 */
class RebootStep : PostEnrollmentSetupFragment(
    R.drawable.ic_factory_reset_outdoor,
    R.string.reboot_device,
    R.string.msg_insert_the_release_tool,
    R.string.close,
    R.string.empty,
    15
) {
    override fun canSave(): Boolean = false

    override fun onNext() {
        navigateTo("CLOUD_CONNECTION_ERROR")
    }

    override fun goBack() {
        navigateTo("CLOUD_CONNECTION_ERROR")
    }
}
