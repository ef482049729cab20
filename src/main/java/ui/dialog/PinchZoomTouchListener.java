/*
 * Routes every touch event on a view to PinchZoomLayout.handleTouch, together with the layout and
 * scale detector given at construction.
 */
package ui.dialog;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.caldeto.tc2.core.view.customView.PinchZoomLayout;

public final class PinchZoomTouchListener implements View.OnTouchListener {

    public final PinchZoomLayout pinchLayout;
    public final ScaleGestureDetector scaleDetector;

    public PinchZoomTouchListener(PinchZoomLayout pinchLayout, ScaleGestureDetector scaleDetector) {
        this.pinchLayout = pinchLayout;
        this.scaleDetector = scaleDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        PinchZoomLayout.handleTouch(pinchLayout, scaleDetector, event);
        // Returning true consumes every event, so the view's own onTouchEvent is never called.
        return true;
    }
}
