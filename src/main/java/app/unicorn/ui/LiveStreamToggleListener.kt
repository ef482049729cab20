package app.unicorn.ui

import android.view.View
import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.video.unicorn.view.UnicornWatchLiveStreamFragment

/**
 * Action 0 applies the fragment's orientation flag. Any other value restarts an ended stream.
 */
class LiveStreamToggleListener(val fragment : UnicornWatchLiveStreamFragment, val action : Int) : View.OnClickListener {

    override fun onClick(v : View) {
        when (this.action) {
            0 -> {
                // Requests landscape (0) while the fragment is in portrait, otherwise portrait (1).
                if (this.fragment.portrait) {
                    val activity2 = this.fragment.getActivity()
                    if (activity2 != null) {
                        activity2.requestedOrientation = 0
                    }
                } else {
                    val activity3 = this.fragment.getActivity()
                    if (activity3 != null) {
                        activity3.requestedOrientation = 1
                    }
                }
            }
            else -> {
                // Clear the ended state and hide its layout (8 is View.GONE) before showing
                // loading and resuming. With no stream controller, loading is shown but nothing
                // resumes.
                this.fragment.streamEnded = false
                BaseFragment.setViewVisibility(this.fragment.streamEndedLayout, 8)
                val loadingText = this.fragment.loadingText
                if (loadingText != null) {
                    loadingText.text = this.fragment.getString(R.string.msg_starting_live_video)
                }
                this.fragment.setVolume(0)
                val streamController = this.fragment.streamController
                if (streamController != null) {
                    streamController.resumeStream()
                }
            }
        }
    }
}
