/*
 * Post-enrollment step built from remove-from-wall drawable and strings, in which Next and Back
 * both navigate to SETTINGS_TROUBLESHOOT.
 */
package app.camera.setup2

import com.caldeto.tc2.R

open class RemoveFromWallStep constructor() : PostEnrollmentSetupFragment(
    R.drawable.ic_remove_wall_plate,
    R.string.msg_remove_from_wall,
    R.string.msg_insert_the_release,
    R.string.close,
    R.string.empty,
    12
) {
    override fun onNext() {
        navigateTo("SETTINGS_TROUBLESHOOT")

    }

    override fun goBack() {
        navigateTo("SETTINGS_TROUBLESHOOT")
    }

}
