/*
 * Applies one stream-switch step to a ClipsCalendarLiveStreamFragment. It toggles the no-media
 * overlay and the pending flag, and restores the controls after a delay, then logs a SCRUBBING
 * entry with the measured latency and sets the mute state.
 */
package app.unicorn.ui

import android.view.View
import app.cache.CommonCache
import com.caldeto.tc2.core.utils.LatencyTracker
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.video.unicorn.view.ClipsCalendarLiveStreamFragment
import app.helper.AppHelper
import app.request6.StreamingLogType
import app.request6.KibanaLivestreamingScrubbingRequest
import app.video.KibanaLogManager
import java.time.Instant

class ScrubStreamTask(
    private val fragment: ClipsCalendarLiveStreamFragment,
    private val visible: Boolean,
    private val command: String,
    private val fallbackTime: String?
) : Runnable {
    override fun run() {
        fragment.onDismiss2()
        // hasPendingStream is the inverse of visible, and the no-media layout is hidden exactly
        // when the stream is visible.
        fragment.hasPendingStream = !visible
        val visibility = if (visible) View.GONE else View.VISIBLE
        BaseFragment.setViewVisibility(fragment.noMediaStreamLayout, visibility)
        if (visible) {
            fragment.streamHandler?.postDelayed(Runnable
            {
                fragment?.showControls();
                fragment?.dismissProgressBar();
            }, 500L)
        }
        // "get_stream" uses the current instant in ISO-8601 form; other commands use fallbackTime,
        // and when that is null nothing is logged.
        val period = if (command == "get_stream") Instant.now().toString() else fallbackTime
        var streamTime = 0.0
        fragment?.fragmentContext?.let { 
            streamTime = LatencyTracker.measureLatency(it, "Scrub Stream", null, command)
        }
        val correlationId = fragment.correlationId
        val currentLocation = AppHelper.getCurrentLocation()
        val userId = CommonCache.getInstance().userInfo?.userID ?: -1L
        // Needs both correlationId and period. start_playback maps to 1, seek to 3, and anything
        // else to 2. streamTime stays 0.0 without a context.
        val request: KibanaLivestreamingScrubbingRequest? = if (correlationId != null && period != null) {
            val locationName = fragment.getSelectedId()
            val op = when (command) {
                "start_playback" -> 1
                "seek" -> 3
                else -> 2
            }
            KibanaLivestreamingScrubbingRequest(locationName, currentLocation.getLocationID().toInt(), userId.toInt(),
                correlationId = correlationId, timeline = period, identifer = fragment.getUnicornSerialNumber(),
                timeTakenToLoadData = streamTime.toLong(), streamTypeSwitch = op)
        } else null
        if (request != null) {
            KibanaLogManager.logKibanaRequest(Pair(request, StreamingLogType.SCRUBBING))
        }
        // With the speaker on, a visible stream is muted, and a hidden one is unmuted.
        if (fragment.speakerOn) fragment.streamController?.setMuted(visible)
    }

}
