package app.unicorn.ui

import android.view.View
import app.coroutines.CoroutineScopes
import com.caldeto.tc2.video.unicorn.view.ClipsCalendarLiveStreamFragment
import kotlinx.coroutines.launch

internal class StartSessionAction(private val viewModel: ClipsCalendarLiveStreamFragment) :
    Function0<Unit> {

    override fun invoke() {
        // Hides the stream progress view in the main scope and returns without waiting for it.
        CoroutineScopes.mainScope().launch { viewModel.progressView?.visibility = View.GONE }
    }

}
