/*
 * Switches the doorbell chime setting on when invoked, but only for a
 * DoorbellButtonPressViewModel. postSuccess receives true when the stored state was not already
 * on; the state is then set to on and the settings items are rebuilt.
 */
package app.unicorn.ui

import com.caldeto.tc2.R
import com.caldeto.tc2.video.unicorn.view.UnicornSettingsCommonFragment
import app.settings.DoorbellButtonPressViewModel

internal class TurnOnSettingAction(private val fragment: UnicornSettingsCommonFragment) :
    Function0<Unit> {

    override fun invoke() {
        val viewModel: DoorbellButtonPressViewModel? = fragment.viewModel as? DoorbellButtonPressViewModel
        viewModel?.apply {
            val readChimeState: Int = DoorbellButtonPressViewModel.readChimeState()
            postSuccess(readChimeState != R.string.on)
            chimeState = R.string.on
            buildSettingsItems()
        }
    }

}
