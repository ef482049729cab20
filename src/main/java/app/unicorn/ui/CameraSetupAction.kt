/*
 * Picks the next camera setup screen. When AppSettings' connectTimeout is 1016 or 1017 it opens
 * network settings; for any other value it opens camera name selection.
 */
package app.unicorn.ui

import app.settings2.AppSettings
import com.caldeto.tc2.video.unicorn.view.UnicornCameraSetup

class CameraSetupAction(setup: UnicornCameraSetup) : () -> Unit {
    private val fragment = setup


    override fun invoke() {

        if (1016 == AppSettings.getInstance().connectTimeout ||
            1017 == AppSettings.getInstance().connectTimeout
        ) {
            fragment.navigateToNetworkSettings()
        } else {
            fragment.navigateToSelectCameraName()
        }
    }
}
