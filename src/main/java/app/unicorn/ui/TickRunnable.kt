/*
 * When run, passes a playback time in milliseconds to the fragment's scrubber view, unless a
 * stream is still pending.
 */
package app.unicorn.ui

import com.caldeto.tc2.video.unicorn.view.ClipsCalendarLiveStreamFragment

internal class TickRunnable(
    private val view: ClipsCalendarLiveStreamFragment,
    private val millis: Long
) : Runnable {

    override fun run() {
        if (!view.hasPendingStream) {
            val safeView = view.binding
            safeView!!.scrubberView.onPlaybackTick(millis)
        }
    }

}
