/*
 * Wraps the clip player and passes the touches sent to it through a GestureDetector;
 * onInterceptTouchEvent feeds every event to the detector and never intercepts. When a fling is
 * detected, the listener given to setListener reports whether a next or previous clip exists and
 * plays it.
 */
package com.caldeto.tc2.video.unicorn.cliplist.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import videoplayer.ClipNavigationListener
import kotlin.math.abs

/**
 * Holds the clip player. A horizontal swipe plays the next clip (to the left) or the previous one
 * (to the right) when there is one; the player still gets its own touches.
 */
class ClipSwipeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var listener: ClipNavigationListener? = null

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val navigation = listener ?: return false
            if (e1 == null) return false
            val dx = e2.x - e1.x
            // A fling counts only when it moves at least 120 px sideways, at 200 px/s or faster,
            // and more sideways than up or down. For example, dx -150 and dy 40 at 500 px/s plays
            // the next clip, while dx 100 is ignored.
            if (abs(dx) < MIN_SWIPE_DISTANCE || abs(velocityX) < MIN_SWIPE_VELOCITY || abs(dx) < abs(e2.y - e1.y)) {
                return false
            }
            if (dx < 0 && navigation.hasNextClip()) {
                navigation.playNextClip()
            } else if (dx > 0 && navigation.hasPreviousClip()) {
                navigation.playPreviousClip()
            }
            return true
        }
    })

    fun setListener(listener: ClipNavigationListener?) {
        this.listener = listener
    }

    /**
     * Returning false leaves the events to the child views, and the detector's own result is not
     * used.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        detector.onTouchEvent(ev)
        return false
    }

    companion object {
        private const val MIN_SWIPE_DISTANCE = 120
        private const val MIN_SWIPE_VELOCITY = 200
    }
}
