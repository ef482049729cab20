/*
 * Runnable that asks the fragment to schedule its next attempt, parses a UTC ISO timestamp and
 * applies it to the scrubber. In live mode it tracks how far the stream lags the wall clock.
 * Otherwise, while the user is not scrolling, it records the timestamp as the new playback point,
 * scrolls the timeline there and refreshes the subtitle.
 */
package app.unicorn.ui

import app.util.AppHelper
import com.caldeto.tc2.core.utils.DateUtils2
import com.caldeto.tc2.video.unicorn.view.ClipsCalendarLiveStreamFragment
import java.time.ZoneOffset
import java.util.Calendar
import java.util.Date

class ScrubberTimeUpdater(
    @JvmField val fragment: ClipsCalendarLiveStreamFragment,
    @JvmField val dateString: String,
    @JvmField val timezoneOffset: Float
) : Runnable {

    override fun run() {
        fragment.scheduleRetry()
        val dateParseUtcIso = DateUtils2.parseUtcIso(dateString)
        // offset is given in hours
        val offset = ZoneOffset.ofTotalSeconds((timezoneOffset * 3600.0f).toInt())
        val dateFrom = Date.from(dateParseUtcIso.toInstant().atOffset(ZoneOffset.UTC).withOffsetSameInstant(offset).toInstant())
        if (dateFrom != null) {
            // binding is force-unwrapped, so this throws once the fragment's view binding is gone.
            if (fragment.binding!!.scrubberView.isLive) {
                val time = dateFrom.time
                val scrubber = fragment.binding!!.scrubberView
                if (scrubber.isLive) {
                    val elapsed = System.currentTimeMillis() - time
                    val previous = scrubber.playbackStartMillis
                    // Zero means there is no earlier sample, so the first delay is stored as is.
                    // Later delays blend 20% new with 80% old: a previous 2000 ms and a new 3000
                    // ms give 2200 ms.
                    if (previous == 0L) {
                        scrubber.playbackStartMillis = elapsed
                    } else {
                        // smooth the live delay against the previous value
                        scrubber.playbackStartMillis = (elapsed * 0.2 + previous * 0.8).toLong()
                    }
                }
            } else {
                val scrubber = fragment.binding!!.scrubberView
                val scrollView = scrubber.scrollView
                // Nothing moves while the user is interacting with the scroll view.
                if (scrollView != null && !scrollView.userInteracting) {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (scrubber.liveStartMillis != 0L && scrubber.currentPlaybackMillis != 0L) {
                        dateFrom.time
                        dateFrom.time
                    }
                    scrubber.liveStartMillis = dateFrom.time
                    scrubber.liveReferenceTime = currentTimeMillis
                    scrubber.currentPlaybackMillis = 0L
                    // The scroll offset is the seconds since startDate divided by 10, taken as dp
                    // and multiplied by zoom; 600 s later at zoom 1 scrolls to dpToPx(60).
                    scrubber.scrollToPosition((AppHelper.dpToPx((dateFrom.time - scrubber.startDate.time) / 1000.0f / 10.0f) * scrubber.zoom).toInt())
                    val calendar = Calendar.getInstance()
                    calendar.time = dateFrom
                    val timelineCallback = scrubber.timelineCallback
                    if (timelineCallback != null) {
                        timelineCallback.onSubtitleChanged(DateUtils2.formatRelativeDate(calendar))
                    }
                    DateUtils2.formatUtcIso(dateFrom)
                    dateFrom.time
                }
            }
        }
    }
}
