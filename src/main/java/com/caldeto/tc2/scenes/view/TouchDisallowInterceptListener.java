/*
 * Stops a parent from taking drag gestures: on each move it asks the parent not to intercept, then
 * returns false so the view still handles the event.
 */
package com.caldeto.tc2.scenes.view;

import android.view.MotionEvent;
import android.view.View;

public final class TouchDisallowInterceptListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE && view.getParent() != null) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }
}
