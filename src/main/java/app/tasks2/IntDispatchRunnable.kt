/*
 * Runs one action on a target chosen by kind, passing it an integer: reporting a font retrieval
 * failure, refreshing one widget item, scrolling a scrubber horizontally, or setting a frame
 * rotation.
 */
package app.tasks2

import androidx.core.content.res.ResourcesCompat
import com.caldeto.tc2.home.view.HomeFragment
import com.caldeto.tc2.video.unicorn.view.FenixScrubberParentView
import org.webrtc.SurfaceTextureHelper

class IntDispatchRunnable(val target: Any,
                          val value: Int,
                          val kind: Int) : Runnable {
    override fun run() {
        // Every kind above 2 falls to the else branch, so the target must then be a
        // SurfaceTextureHelper.
        when (kind) {
            0 -> (target as ResourcesCompat.FontCallback).onFontRetrievalFailed(value)
            // The value is an adapter position, and widgetAdapter must be non-null here.
            1 -> (target as HomeFragment).widgetAdapter!!.notifyItemChanged(value)
            2 -> {
                target as FenixScrubberParentView
                target.scrollView?.scrollTo(value, 0)
            }
            else -> (target as SurfaceTextureHelper).setFrameRotation(value)
        }
    }
}
