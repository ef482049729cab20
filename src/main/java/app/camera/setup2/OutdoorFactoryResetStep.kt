package app.camera.setup2

import com.caldeto.tc2.R

/**
 * Bluetooth pairing instructions opened from the outdoor (VX3) camera's post-enrolment
 * troubleshooting: next and back both return to that troubleshooting screen.
 */
class OutdoorFactoryResetStep : PostEnrollmentSetupFragment(
    R.drawable.ic_factory_reset_outdoor,
    R.string.initiate_bluetooth_pairing,
    R.string.insert_the_release_tool,
    R.string.close,
    R.string.empty,
    14
) {
    override fun onNext() {
        navigateTo("VX3_POST_ENROL_TROUBLE_SHOOT")
    }

    override fun goBack() {
        navigateTo("VX3_POST_ENROL_TROUBLE_SHOOT")
    }
}
