/*
 * Downloads a snapshot from url and runs follow-ups on a Handler tied to the calling thread's
 * Looper. On success it resets retryCount and shows the bitmap in the WatchLiveFragment listener.
 * It marks items 1000 to 1003 as checked, hides the loading layout and posts a MultiTaskRunnable
 * for this loader after retryDelayMs. On error it reposts with a delay until retryCount reaches
 * maxRetries, then sets cancelled, clears the handler and sends message 199 to the fragment. url
 * must be set before loadSnapshot, and a listener, if present, must be a WatchLiveFragment or the
 * casts throw.
 */
package snapshot

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.s0_2
import com.caldeto.tc2.core.utils.ImageDownloader
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.video.legacy.watchlive.view.WatchLiveFragment
import g0.MultiTaskRunnable
import snapshotcallback.SnapshotListener

class SnapshotLoader {
    var url: String? = null
    var listener: SnapshotListener? = null
    var handler: Handler? = null
    var retryCount = 1
    val maxRetries = 3
    val timeoutMs = 10000
    val retryDelayMs = 2000
    var cancelled = false

    fun loadSnapshot() {

        if (handler == null) {
            // Looper.myLooper() is null on a thread without a looper, so handler stays null and no
            // delayed work is ever posted.
            handler = Looper.myLooper()?.let { Handler(it) }
        }

        val downloader = ImageDownloader(object : ImageDownloader.ImageDownloadListener {
            override fun onImageLoaded(image: Bitmap?, tag: Int) {
                retryCount = 1
                if (!cancelled) {
                    listener?.let {
                        (it as WatchLiveFragment).snapshotView?.setImageBitmap(image)
                    }
                    listener?.let { (it as WatchLiveFragment).setItemChecked(1003, true) }
                    listener?.let { (it as WatchLiveFragment).setItemChecked(1002, true) }
                    listener?.let { (it as WatchLiveFragment).setItemChecked(1000, true) }
                    listener?.let { (it as WatchLiveFragment).setItemChecked(1001, true) }
                    listener?.let {
                        BaseFragment.setViewVisibility(
                            (it as WatchLiveFragment).loadingLayout,
                            View.INVISIBLE
                        )
                    }

                    handler?.postDelayed(
                        MultiTaskRunnable(
                            5,
                            this@SnapshotLoader
                        ), retryDelayMs.toLong()
                    )
                }

            }

            override fun onImageError(i: Int) {
                // retryCount starts at 1, so the first two errors each post a retry and raise it
                // to 2 and then 3, and the third error gives up.
                if (retryCount >= maxRetries) {
                    cancelled = true
                    // Dropping every pending callback and message keeps a queued retry or
                    // follow-up from running after giving up.
                    handler?.removeCallbacksAndMessages(null)
                    handler = null

                    listener?.let {
                        val watchLiveFragment = it as WatchLiveFragment
                        BaseFragment.setViewVisibility(
                            watchLiveFragment.loadingLayout,
                            View.INVISIBLE
                        )
                        watchLiveFragment.messageHandler.sendEmptyMessage(199)
                    }

                } else {
                    if (!cancelled) {
                        // Delay is (retryCount - 1) * 2 + timeoutMs milliseconds, e.g. 10000 ms
                        // when retryCount is 1 and 10002 ms when it is 2.
                        handler?.postDelayed(s0_2(8, this@SnapshotLoader), ((retryCount - 1) * 2L + timeoutMs))
                    }
                    retryCount++
                }
            }
        })

        if (!cancelled) {
            // The download delay grows with retryCount, e.g. 5000 ms at count 1 and 10000 ms at
            // count 2.
            downloader.delayMillis = retryCount * 5000
        }

        // Throws if url was never set.
        downloader.fetchImage(url!!)
    }
    companion object {
        const val STATE_IDLE = 0
    }
}
