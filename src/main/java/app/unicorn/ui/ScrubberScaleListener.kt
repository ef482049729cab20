/*
 * Maps pinch gestures to the scrubber's zoom. Scrolling is turned off while a pinch is active and
 * back on when it ends. Each accepted scale step changes zoom, lays out the timeline again and
 * notifies the listener.
 */
package app.unicorn.ui

import android.view.ScaleGestureDetector
import com.caldeto.tc2.video.unicorn.view.FenixScrubberParentView

class ScrubberScaleListener(val scrubberView: FenixScrubberParentView) :
    ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        scrubberView.scrollView?.scrollEnabled = false
        return true
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {

        scrubberView.scrollView?.scrollEnabled = false

        detector.scaleFactor
        // Each event moves zoom by scaleFactor / 25, down when pinching in and up otherwise. Zoom
        // 2 with factor 1.25 becomes 2.05, and with factor 0.75 it becomes 1.97.
        val mScaleFactor: Float =
            if (detector.scaleFactor < 1f) {
                (scrubberView.zoom - detector.scaleFactor / 25)
            } else {
                (scrubberView.zoom + detector.scaleFactor / 25)
            }
        // Don't let the object get too small or too large.
        if (mScaleFactor !in 1f..10f) {
            // Zoom stays unchanged here. Returning false makes the detector keep accumulating the
            // factor instead of resetting it.
            return false
        }
        scrubberView.zoom = mScaleFactor
        scrubberView.relayoutTimeline()
        scrubberView.listener?.onProgressChanged(scrubberView.zoom)
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        scrubberView.scrollView?.scrollEnabled = true
    }
}
