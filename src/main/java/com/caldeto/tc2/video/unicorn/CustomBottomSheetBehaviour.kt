/*
 * Lets the bottom sheet be dragged only while the touch point falls inside childView. When
 * childView is null, the Material bottom-sheet behaviour is left unchanged.
 */
package com.caldeto.tc2.video.unicorn

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class CustomBottomSheetBehaviour<V : View> : BottomSheetBehavior<V> {
    var childView: View? = null

    constructor() : super()

    constructor(context: Context, attribSet: AttributeSet) : super(context, attribSet) {
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, view: V, event: MotionEvent): Boolean {

        // Track whether the touch lies inside the child view's bounds
        childView?.let {
            // This is recomputed on every intercepted event, before the base class handles it, so
            // the base handling of this same event already uses the new value.
            isDraggable = parent.isPointInChildBounds(it, event.x.toInt(), event.y.toInt())
        }
        return super.onInterceptTouchEvent(parent, view, event)
    }
}
