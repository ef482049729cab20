/*
 * Factory reset instructions screen built from fixed drawable and string resources, where both
 * next and back return to the troubleshooting screen.
 */
package app.camera.setup2

import com.caldeto.tc2.R

open class FactoryResetFragment : PostEnrollmentSetupFragment(
    R.drawable.ic_factory_reset_outdoor,
    R.string.factory_reset,
    R.string.msg_insert_the_release_reset,
    R.string.close, R.string.empty, 13
) {
    final override fun onNext() {
        navigateTo("SETTINGS_TROUBLESHOOT")
    }

    final override fun goBack() {
        navigateTo("SETTINGS_TROUBLESHOOT")
    }
}
