/*
 * Video sink that timestamps incoming frames. The first frame records the start time and calls the
 * listener's onStreamStopped; after that, the listener gets one onStreamEvent per whole elapsed
 * second.
 */
package app.webrtc

import android.os.Handler
import android.os.Looper
import org.webrtc.VideoFrame
import org.webrtc.VideoSink

class FrameRateMonitor(statsReporter: StatsReporter) : VideoSink {
    val listener: StreamEventListener = statsReporter
    val freezeThresholdMs = 2000L
    val timeoutMs = 3000L
    val handler = Handler(Looper.getMainLooper())
    var lastFrameTime = System.currentTimeMillis()
    /**
     * Starts at -1 so that second 0 is reported on the first frame.
     */
    var lastSecond = -1
    var firstFrameTime =0L
    var frameSeen = false
    override fun onFrame(frame: VideoFrame) {
        val now = System.currentTimeMillis()
        lastFrameTime = now
        if(!frameSeen) {
            frameSeen = true
            firstFrameTime=now
            listener.onStreamStopped()
        }
        // With the first frame at 1000 ms, a frame at 3500 ms gives second 2; later frames in that
        // same second send nothing.
        val currentSecond = ((now-firstFrameTime) / 1000).toInt() // seconds since start
        if (currentSecond != lastSecond) {
            lastSecond = currentSecond
            listener.onStreamEvent(currentSecond, now)
        }
    }

    val watchdogRunnable = RepeatingTimerTask(this)
}
