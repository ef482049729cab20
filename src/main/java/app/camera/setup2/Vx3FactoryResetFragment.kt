/*
 * Shows VX3 post-enrollment factory reset instructions; both the primary action and Back return to
 * the post-enrollment troubleshooting screen.
 */
package app.camera.setup2

import com.caldeto.tc2.R

/**
 * VX3 factory reset screen
 */
class Vx3FactoryResetFragment: PostEnrollmentSetupFragment(
    R.drawable.ic_factory_reset_outdoor,
    R.string.factory_reset,
    R.string.msg_insert_the_release_reset,
    R.string.close,
    R.string.empty,
    13) {

    override fun onNext() {
        navigateTo("VX3_POST_ENROL_TROUBLE_SHOOT")
    }

    override fun goBack() {
        navigateTo("VX3_POST_ENROL_TROUBLE_SHOOT")
    }
}
