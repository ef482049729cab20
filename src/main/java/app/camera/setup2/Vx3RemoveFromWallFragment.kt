/*
 * Shows VX3 remove-from-wall instructions; both the primary action and Back return to the
 * post-enrollment troubleshooting screen.
 */
package app.camera.setup2

import com.caldeto.tc2.R

class Vx3RemoveFromWallFragment: PostEnrollmentSetupFragment(
    R.drawable.ic_remove_wall_plate,
    R.string.msg_remove_from_wall,
    R.string.msg_insert_the_release,
    R.string.close,
    R.string.empty,
    12) {

    override fun onNext() {
        navigateTo("VX3_POST_ENROL_TROUBLE_SHOOT")
    }

    override fun goBack() {
        navigateTo("VX3_POST_ENROL_TROUBLE_SHOOT")
    }
}
