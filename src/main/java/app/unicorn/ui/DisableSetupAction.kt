/*
 * Callback that hides the setup's progress indicator and does nothing else.
 */
package app.unicorn.ui

import com.caldeto.tc2.video.unicorn.view.FenixCameraSetup

class DisableSetupAction(private val setup: FenixCameraSetup) : Function0<Unit> {
    override fun invoke() {
        this.setup.setProgressVisible(false)
    }
}
