package app.unicorn.ui

import com.caldeto.tc2.video.unicorn.view.UnicornSettingsCommonFragment

class SettingsRefreshAction(private val fragment: UnicornSettingsCommonFragment) : () -> Unit {

    override fun invoke() {
        val viewModel = fragment.viewModel
        if (viewModel != null) {
            viewModel.load()
        }
        // Opens the microphone settings (1011) even when no viewModel exists to reload.
        fragment.callbacks?.onSelectionChanged(1011, -1)
    }
}
