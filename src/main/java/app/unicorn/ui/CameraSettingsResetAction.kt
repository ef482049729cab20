/*
 * Reloads the fragment's view model when invoked; with no view model it does nothing.
 */
package app.unicorn.ui

import com.caldeto.tc2.video.unicorn.view.UnicornSettingsCommonFragment

class CameraSettingsResetAction(private val fragment: UnicornSettingsCommonFragment) : ()->Unit {
    override fun invoke() {
        fragment.viewModel?.let {
            it.load()
        }
    }
}
