package app.unicorn.ui

import android.view.MotionEvent
import android.view.View
import com.caldeto.tc2.video.unicorn.view.FenixScrubberParentView

/**
 * Scrubber pinch zoom event notifier.
 * @param scrubberParent view whose scale gesture detector receives the touch events.
 */
class ScrubberPinchTouchListener(private val scrubberParent: FenixScrubberParentView) : View.OnTouchListener {

    /**
     * Passes the touch event to the scrubber's scale gesture detector.
     *
     * @param view Touched view.
     * @param motionEvent Touch event.
     * @return the detector's result, or false when there is no detector
    */
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Returning false when there is no detector leaves the event unconsumed for other
        // handlers.
        return scrubberParent.scaleDetector?.onTouchEvent(motionEvent) ?: false
    }
}
