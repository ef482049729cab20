package app.unicorn.ui

import android.view.View
import app.cache.CommonCache
import com.caldeto.tc2.core.utils.LatencyTracker
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.video.unicorn.view.ClipsCalendarLiveStreamFragment
import app.databinding.CrossProcessLock
import app.helper.AppHelper
import kibana.KibanaEndpoint
import app.request6.KibanaLivestreamingScrubbingRequest
import app.video.KibanaLogManager
import java.time.Instant

/**
 * Applies stream visibility to the fragment and logs a scrubbing event.
 */
class ScrubStreamTask(
    private val fragment: ClipsCalendarLiveStreamFragment,
    private val visible: Boolean,
    private val command: String,
    private val fallbackTime: String?
) : Runnable {
    override fun run() {
        fragment.cancelPendingRetry()
        // Pending is set while the stream is hidden, and the no-media layout is shown only in that
        // case.
        fragment.isPending = !visible
        val visibility = if (visible) View.GONE else View.VISIBLE
        BaseFragment.setViewVisibility(fragment.noMediaStreamLayout, visibility)
        if (visible) {
            fragment.streamHandler?.postDelayed(Runnable
            {
                fragment?.showAudioSetUpButton();
                fragment?.dismissProgressBar();
            }, 500L)
        }
        // get_stream uses the current instant as an ISO-8601 UTC string. Other commands use
        // fallbackTime, which may be null.
        val period = if (command == "get_stream") Instant.now().toString() else fallbackTime
        var streamTime = 0.0
        // streamTime stays 0.0 when there is no context.
        fragment?.fragmentContext?.let { 
            streamTime = LatencyTracker.measureLatency(it, "Scrub Stream", null, command)
        }
        val correlationId = fragment.correlationId
        val currentLocation = AppHelper.getCurrentLocation()
        val userId = CommonCache.getInstance().getUserInfo().userID
        // Nothing is logged when correlationId or period is null.
        val request: KibanaLivestreamingScrubbingRequest? = if (correlationId != null && period != null) {
            val locationName = fragment.getDeviceId()
            // start_playback maps to 1 and seek to 3. Every other command, including get_stream,
            // maps to 2.
            val op = when (command) {
                "start_playback" -> 1
                "seek" -> 3
                else -> 2
            }
            // The latency is truncated, so 123.9 becomes 123.
            KibanaLivestreamingScrubbingRequest(locationName, currentLocation.getLocationID().toInt(), userId.toInt(),
                correlationId, period, fragment.getCameraType(), streamTime.toLong(), op)
        } else null
        if (request != null) {
            KibanaLogManager.logKibanaRequest(CrossProcessLock(request, KibanaEndpoint.SCRUBBING))
        }
        // The controller is notified only while the speaker is on.
        if (fragment.speakerOn) fragment.streamController?.onStreamVisibilityChanged(visible)
    }

}
