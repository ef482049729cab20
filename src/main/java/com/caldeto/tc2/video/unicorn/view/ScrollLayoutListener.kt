/*
 * Runs once after trackView's next layout to set the starting scroll of a rebuilt timeline. In
 * live mode it scrolls to the latest position and restarts the frame callback through the
 * Choreographer. Otherwise it turns restrictXPostion into scrollDp and refreshes the label after
 * 500 ms.
 */
package com.caldeto.tc2.video.unicorn.view

import android.content.res.Resources
import android.view.Choreographer
import android.view.ViewTreeObserver

import app.unicorn.ui.ScrubberFrameCallback

class ScrollLayoutListener(
    private val view: FenixScrubberParentView,
    private val live: Boolean
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        view.trackView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)

        if (live) {
            view.scrollToLatest()
        } else {
            val currentScrollX = view.scrollView?.restrictXPostion ?: 0
            val scrollDp = currentScrollX / Resources.getSystem().displayMetrics.density
            view.scrollDp = scrollDp.toDouble()
            FenixScrubberParentView.runDelayed(
                500,
                { FenixScrubberParentView.updateTimeLabel(view) }
            )
        }

        if (live) {
            // Cancelling before posting keeps a single callback active.
            view.cancelFrameCallback()
            view.frameCallback = ScrubberFrameCallback(view)
            Choreographer.getInstance().postFrameCallback(view.frameCallback)
        }
    }
}
