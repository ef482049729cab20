/*
 * Reloads a settings fragment's view model and, for an IndoorChimeViewModel, sets the chime on and
 * rebuilds its items.
 */
package app.unicorn.ui

import com.caldeto.tc2.R
import com.caldeto.tc2.video.unicorn.view.UnicornSettingsCommonFragment
import app.settings.IndoorChimeViewModel

class UnicornSettingsLambda(val thisRef: UnicornSettingsCommonFragment) : () -> Unit {
    override fun invoke() {
        thisRef.viewModel?.load()
        (thisRef.viewModel as? IndoorChimeViewModel)?.run {
            applyChimeSetting(R.string.on)
            buildChimeItems()
        }
    }
}
