package app.unicorn.ui

import com.caldeto.tc2.video.unicorn.view.UnicornSettingsCommonFragment

class SettingsRefreshAction(private val fragment: UnicornSettingsCommonFragment) : () -> Unit {

    override fun invoke() {
        val viewModel = fragment.viewModel
        if (viewModel != null) {
            viewModel.load()
        }
        // The dialog result is reported even when no viewModel exists to reload.
        fragment.onDialogResult(1011, -1)
    }
}
