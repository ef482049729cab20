/*
 * Restores the horizontal scroll to the given offset once, after the container's next layout, so
 * that the zoom change in relayoutTimeline lands on the rescaled position.
 */
package com.caldeto.tc2.video.unicorn.view

import android.view.ViewTreeObserver
import android.widget.LinearLayout

class ScrollRestoreListener(
    private val layout: LinearLayout,
    private val offset: Double,
    private val view: FenixScrubberParentView
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val scrollXX: Int = FenixScrubberParentView.DEFAULT_SCROLL_X

        view.scrollView?.let {
            it.setScrollX(
                offset.toInt()
            )
        }

    }
}
