/*
 * Switches the doorbell chime setting off when invoked. This happens only if the fragment's view
 * model is a DoorbellButtonPressViewModel; it then reports whether the stored state was not
 * already off, records off and rebuilds the settings items.
 */
package app.unicorn.ui

import com.caldeto.tc2.R
import com.caldeto.tc2.video.unicorn.view.UnicornSettingsCommonFragment
import app.settings.DoorbellButtonPressViewModel

internal class TurnOffSettingAction(private val fragment: UnicornSettingsCommonFragment) :
    Function0<Unit> {

    override fun invoke() {
        val vm = fragment.viewModel as? DoorbellButtonPressViewModel
        vm?.apply {
            val readChimeState = DoorbellButtonPressViewModel.readChimeState()
            postSuccess(readChimeState != R.string.off)
            chimeState = R.string.off
            buildSettingsItems()
        }
    }
}
