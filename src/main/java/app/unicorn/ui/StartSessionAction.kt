package app.unicorn.ui

import android.view.View
import com.caldeto.tc2.video.unicorn.view.ClipsCalendarLiveStreamFragment
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal class StartSessionAction(private val viewModel: ClipsCalendarLiveStreamFragment) :
    Function0<Unit> {

    override fun invoke() {
        // Hides the stream progress view in the main scope and returns without waiting for it.
        MainScope().launch { viewModel.loadingLayout?.visibility = View.GONE }
    }

}
