/*
 * A NestedScrollView whose drag scrolling can be switched off at run time. While scrollingEnabled
 * is false, both interception and touch handling return false, so touches are not consumed here
 * and the view does not scroll by drag.
 */
package com.caldeto.tc2.core.view.customView

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

internal class CustomNestedScrollView : NestedScrollView {
    /**
     * Starts true, so the view acts like a plain NestedScrollView until setEnableScrolling(false)
     * is called.
     */
    private var scrollingEnabled = true

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle,
    )

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (this.scrollingEnabled) {
            super.onInterceptTouchEvent(ev)
        } else {
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (this.scrollingEnabled) {
            super.onTouchEvent(ev)
        } else {
            false
        }
    }

    fun setEnableScrolling(enable: Boolean) {
        this.scrollingEnabled = enable
    }
}
