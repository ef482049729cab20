/*
 * Callback that first switches the setup to its searching state and then starts a scan.
 */
package app.unicorn.ui

import com.caldeto.tc2.video.unicorn.view.FenixCameraSetup

class ShowSetupAction(private val setup: FenixCameraSetup) : Function0<Unit> {
    override fun invoke() {
        this.setup.showSearching(true)
        this.setup.scan()
    }
}
