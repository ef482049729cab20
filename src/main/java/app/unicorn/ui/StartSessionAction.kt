package app.unicorn.ui

import app.coroutines.CoroutineScopes
import com.caldeto.tc2.video.unicorn.view.ClipsCalendarLiveStreamFragment
import kotlinx.coroutines.launch

internal class StartSessionAction(private val viewModel: ClipsCalendarLiveStreamFragment) :
    Function0<Unit> {

    override fun invoke() {
        // Launches HideStreamProgressAction in the main scope and returns without waiting for it.
        CoroutineScopes.mainScope().launch(block = HideStreamProgressAction(viewModel))
    }

}
