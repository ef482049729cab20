/*
 * A timeline scroller that can be frozen and that snaps back whenever the offset goes left of a
 * minimum position scaled by the parent's zoom. Each offset change is reported to a listener
 * together with whether it was marked programmatic. Callers set that mark before scrolling, and it
 * is cleared after the next reported change.
 */
package com.caldeto.tc2.video.unicorn.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView
import app.unicorn.ui.VisibilityListener

class TimelineHorizontalScrollView : HorizontalScrollView {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private var callback: VisibilityListener? = null
    /**
     * Consumed by the next reported scroll change, then reset to false.
     */
    internal var programmaticScroll: Boolean = false
    internal var scrollEnabled = true
    /**
     * Set true on any down or move touch; in this class only setUserInteracting sets it back to
     * false.
     */
    internal var userInteracting: Boolean = false
    /**
     * Minimum offset in unzoomed units; the pixel limit is this value times the parent's zoom.
     */
    internal var restrictXPostion: Int = 0

    fun setupListener(callBack: VisibilityListener) {
        callback = callBack
    }

    fun setProgrammaticScroll(programmatic: Boolean) {
        programmaticScroll = programmatic
    }

    fun setScrollEnabled(scrollEnabled: Boolean) {
        this.scrollEnabled = scrollEnabled
    }

    fun setUserInteracting(userInteracting: Boolean) {
        this.userInteracting = userInteracting
    }

    fun getRestrictXPostion(): Int {
        return restrictXPostion
    }

    fun setRestrictXPostion(restrictXPosition: Int) {
        this.restrictXPostion = restrictXPosition
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // When disabled the scroller never intercepts, so child views keep getting the gesture.
        return scrollEnabled && super.onInterceptTouchEvent(ev)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // The offset is divided by the zoom before the check, and the snap-back target is scaled by it.
        // Example: zoom 2, restriction 100, l = 150 gives 75 < 100, so it scrolls to 200.
        if ((l / getZoomFactor()) < restrictXPostion) {
            scrollTo((restrictXPostion * getZoomFactor()).toInt(), t)
        }
        // When disabled, the change is not reported and the programmatic mark stays set for the
        // next enabled change.
        if (scrollEnabled) {
            callback?.onVisibilityChanged(l, programmaticScroll)
            programmaticScroll = false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            // Other actions, including up and cancel, leave the flag unchanged.
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> userInteracting = true
        }

        // When disabled, touches are not consumed and the scroller does not move by dragging.
        return scrollEnabled && super.onTouchEvent(ev)
    }

    /**
     * Falls back to 1 when the parent is not a FenixScrubberParentView or returns null, so the
     * restriction is then compared in raw pixels.
     */
    private fun getZoomFactor() = (parent as? FenixScrubberParentView)?.getCurrentZoom() ?: 1f
}
