/*
 * Click handler for the live-stream fragment, with the action code chosen at construction deciding
 * its job. Code 0 flips the activity's requested orientation based on the fragment's portrait
 * flag. Any other code restarts an ended stream: it clears the ended state, hides the ended
 * overlay, shows a starting message, mutes the volume and resumes the stream controller.
 */
package app.unicorn.ui

import android.content.pm.ActivityInfo
import android.view.View
import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.video.unicorn.view.UnicornWatchLiveStreamFragment

class LiveStreamToggleListener(val fragment : UnicornWatchLiveStreamFragment, val action : Int) : View.OnClickListener {

    override fun onClick(v : View) {
        when (this.action) {
            0 -> {
                // Requests landscape (0) while the fragment is in portrait, otherwise portrait (1).
                if (this.fragment.portrait) {
                    val activity = this.fragment.getActivity()
                    if (activity != null) {
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    }
                } else {
                    val activity = this.fragment.getActivity()
                    if (activity != null) {
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                }
            }
            else -> {
                // The ended flag is cleared before the controller resumes. Volume is set to 0
                // before resuming, so playback restarts muted.
                this.fragment.streamEnded = false
                BaseFragment.setViewVisibility(this.fragment.streamEndedLayout, View.GONE)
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
