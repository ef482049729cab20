/*
 * Updates the owning video fragment from player callbacks. When playback ends, it cancels the
 * fragment's timeout runnable and shows the close layout. When playback starts, it hides the
 * loading UI, enables the overlay and sends a view-awareness event. On a player error, it hides
 * the loading UI and controls, and shows an error dialog only while the fragment is visible.
 */
package app.events4

import androidx.media3.common.PlaybackException
import android.view.View
import androidx.media3.common.Player
import app.events9.RequestDispatcher
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.request.events.ViewAwarenessEventRequest
import com.caldeto.tc2.core.videoplayer.VideoPlayerFragment
import com.caldeto.tc2.core.view.BaseFragment

class VideoPlayerListener(private val fragment: VideoPlayerFragment) : Player.Listener {

    override fun onPlaybackStateChanged(state: Int) {
        if (state == Player.STATE_ENDED) {
            // Cancelling here keeps the timeout from firing after the video has ended.
            fragment.handler4.removeCallbacks(fragment.timeoutRunnable)
            BaseFragment.setViewVisibility(fragment.closeLayout, View.VISIBLE)
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            fragment.dismissProgressBar()
            BaseFragment.setViewVisibility(fragment.loadingProgressLayout, View.GONE)
            fragment.isOverlayEnabled = true

            // A fragment with no event record id sends -1 instead.
            val eventRequest = ViewAwarenessEventRequest(fragment.eventRecordId ?: -1)
            app.subscription.RequestManager.makeRequest(
                eventRequest,
                RequestDispatcher.getInstance(),
                fragment
            )
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        fragment.dismissProgressBar()
        BaseFragment.setViewVisibility(fragment.loadingProgressLayout, View.GONE)
        fragment.playerView?.hideController()
        if (fragment.getIsVisible()) {
            fragment.showErrorDialog2(
                fragment.mContext?.getString(R.string.loading_error),
                fragment.mContext?.getString(R.string.msg_there_was_an)
            )
        }
    }
}
