package app.unicorn.ui

import app.settings.DeleteFeedbackDataCoroutine
import app.settings.GeneralSettingsViewModel
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.video.unicorn.view.UnicornSettingsCommonFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * When a refresh is requested and the fragment has a camera, posts a loading state
 * and launches the view model's coroutine in a new scope.
 */
internal class RefreshSettingsAction(
    private val refreshRequested: Boolean,
    private val fragment: UnicornSettingsCommonFragment
) :
    () -> Unit {
    override fun invoke() {
        // Does nothing unless a refresh was requested, a camera is set and the view model is a
        // GeneralSettingsViewModel.
        if (refreshRequested && fragment.camera != null) (fragment.viewModel as? GeneralSettingsViewModel)?.let { viewModel ->
            viewModel.result.postValue(Result.Loading)
            // Loading is posted first; the blocking request then runs on the IO dispatcher in a new
            // scope on every call.
            CoroutineScope(Dispatchers.IO).launch { DeleteFeedbackDataCoroutine(viewModel).run() }
        }
    }
}
