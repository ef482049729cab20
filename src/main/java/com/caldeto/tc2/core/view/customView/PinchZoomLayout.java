/*
 * Scales and pans its first child on touch: handleTouch receives each event, records drag and
 * pinch state in the public fields, feeds the event to a ScaleGestureDetector and a
 * GestureDetector whose callbacks are this layout, then clamps the offsets and writes scale and
 * translation to child 0. Pinching changes zoomLevel in onScale within 1 to 4, a double tap jumps
 * to 4 centred on the tap or resets to 1, and a single tap at zoom 1 asks the Callback2 listener
 * to dismiss. Every transform targets getChildAt(0), so the layout expects at least one child.
 */
package com.caldeto.tc2.core.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import ui.dialog.Callback2;
import ui.dialog.PinchZoomTouchListener;

/**
 * Pinch to zoom multi touch layout
 */
public class PinchZoomLayout extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
    public final GestureDetector gestureDetector;
    // 0 = idle, 1 = dragging, 2 = pinching
    public int touchMode;
    /**
     * Scale applied to the child; onScale clamps it to 1..4, onDoubleTap sets 4 and resetTransform
     * returns it to 1.
     */
    public float zoomLevel;
    /**
     * Holds the last scale factor truncated to int, or 0 after a skipped factor; onScale compares
     * signs against it.
     */
    public int lastScaleSign;
    /**
     * Touch point minus the child's translation at ACTION_DOWN, so a drag continues from the
     * current pan instead of jumping back.
     */
    public float dragStartX, dragStartY;
    /**
     * Pan in pixels written to the child's translation, kept within plus or minus getMaxDx() and
     * getMaxDy() after each handled gesture.
     */
    public float offsetX, offsetY;
    public Callback2 listener;

    public PinchZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchMode = 0;
        zoomLevel = 1.0f;
        lastScaleSign = 0;
        dragStartX = 0.0f;
        dragStartY = 0.0f;
        offsetX = 0.0f;
        offsetY = 0.0f;
        // Both detectors call back into this layout; the scale detector is held only by the touch
        // listener, which also receives this layout.
        gestureDetector = new GestureDetector(context, this);
        ScaleGestureDetector scaleDetector = new ScaleGestureDetector(context, this);
        setOnTouchListener(new PinchZoomTouchListener(this, scaleDetector));
    }

    public PinchZoomLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchMode = 0;
        zoomLevel = 1.0f;
        lastScaleSign = 0;
        dragStartX = 0.0f;
        dragStartY = 0.0f;
        offsetX = 0.0f;
        offsetY = 0.0f;
        gestureDetector = new GestureDetector(context, this);
        ScaleGestureDetector scaleDetector = new ScaleGestureDetector(context, this);
        setOnTouchListener(new PinchZoomTouchListener(this, scaleDetector));
    }

    /**
     * Handle touch events for the pinch zoom scaling
     *
     * @param event the event that occurred
     */
    public static void handleTouch(PinchZoomLayout layout, ScaleGestureDetector scaleDetector, MotionEvent event) {
        // Handle the event by the type
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Dragging starts only when already zoomed in; at zoom 1 one finger leaves
                // touchMode at 0, so no pan happens. Example: translation 50 and touch x 300 give
                // dragStartX 250.
                if (layout.zoomLevel > 1.0f) {
                    layout.touchMode = 1;
                    layout.dragStartX = event.getX() - layout.getChildAt(0).getTranslationX();
                    layout.dragStartY = event.getY() - layout.getChildAt(0).getTranslationY();
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
                layout.touchMode = 0;
                break;
            // Lifting any one finger ends both pinch and drag; panning resumes only after a new
            // ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                layout.touchMode = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                layout.touchMode = 2;
                break;
            case MotionEvent.ACTION_MOVE:
                if (layout.touchMode == 1) {
                    // Continuing the example, moving to x 320 gives offsetX 70, the old 50 plus
                    // the 20 moved; the clamp below may then shrink it.
                    layout.offsetX = event.getX() - layout.dragStartX;
                    layout.offsetY = event.getY() - layout.dragStartY;
                    break;
                }
                break;
        }

        // The detectors run after the switch, so onScale and onDoubleTap see the mode just set and
        // may change zoomLevel before the clamp reads it.
        scaleDetector.onTouchEvent(event);
        layout.gestureDetector.onTouchEvent(event);

        if ((layout.touchMode == 1 && layout.zoomLevel >= 1.0f) || layout.touchMode == 2) {
            // Stops the parent from intercepting the rest of this gesture, so an enclosing scroll
            // container cannot take over the pan or pinch.
            layout.getParent().requestDisallowInterceptTouchEvent(true);
            float maxDx = layout.getMaxDx();
            float maxDy = layout.getMaxDy();
            layout.offsetX = Math.min(Math.max(layout.offsetX, -maxDx), maxDx);
            layout.offsetY = Math.min(Math.max(layout.offsetY, -maxDy), maxDy);
            layout.getChildAt(0).getWidth();
            layout.applyTransform();
        }
    }

    /**
     * Largest pan for the current zoom: with width w and zoom z it is (w - w/z)/2*z = w(z-1)/2, so
     * w 400 at z 2 gives 200, and zoom 1 gives 0 so the child cannot move.
     */
    private float getMaxDx() {
        double targetWidth = getChildAt(0).getWidth();
        return (float) (((targetWidth - ((double) getChildAt(0).getWidth() / zoomLevel)) / 2) * zoomLevel);
    }

    /**
     * Same bound as getMaxDx, taken from the child's height.
     */
    private float getMaxDy() {
        double targetHeight = getChildAt(0).getHeight();
        double displayHeight = getChildAt(0).getHeight();
        return (float) (((targetHeight - (displayHeight / zoomLevel)) / 2) * zoomLevel);
    }

    /**
     * Apply the transform for scaling and translating
     */
    public final void applyTransform() {
        // Scaling is about the child's pivot, by default its centre, so the offsets are measured
        // from the centred position.
        getChildAt(0).setScaleX(zoomLevel);
        getChildAt(0).setScaleY(zoomLevel);
        getChildAt(0).setTranslationX(offsetX);
        getChildAt(0).setTranslationY(offsetY);
    }

    /**
     * Reset the transform to no scaling
     */
    public final void resetTransform() {
        // Only the child's translation is zeroed; offsetX and offsetY keep their values until a
        // later drag or double tap writes them.
        zoomLevel = 1.0f;
        getChildAt(0).setScaleX(zoomLevel);
        getChildAt(0).setScaleY(zoomLevel);
        getChildAt(0).setTranslationX(0.0f);
        getChildAt(0).setTranslationY(0.0f);
    }

    //region - GestureDetector.OnDoubleTapListener

    @Override
    public final boolean onDoubleTap(MotionEvent ev) {
        // Any zoom below 4 jumps straight to 4; at 4 a double tap resets to 1.
        if (zoomLevel < 4.0f) {
            zoomLevel = 4.0f;
            getParent().requestDisallowInterceptTouchEvent(true);
            double width = getChildAt(0).getWidth() / 2.0;
            double height = getChildAt(0).getHeight() / 2.0;
            // The bounds are read after zoomLevel becomes 4, so they fit the new zoom.
            float maxDx = getMaxDx();
            float maxDy = getMaxDy();
            // Moves the tapped point toward the centre: width 400 and tap x 100 give (200-100)*4 =
            // 400, inside the bound 400*3/2 = 600.
            offsetX = (float) ((width - ev.getX()) * zoomLevel);
            offsetY = (float) ((height - ev.getY()) * zoomLevel);
            offsetX = Math.min(Math.max(offsetX, -maxDx), maxDx);
            offsetY = Math.min(Math.max(offsetY, -maxDy), maxDy);
            applyTransform();
        } else {
            resetTransform();
        }
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent ev) {
        return true;
    }

    //endregion

    //region - GestureDetector.OnGestureListener

    @Override
    public final boolean onDown(MotionEvent ev) {
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent start, MotionEvent finish, float vx, float vy) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent ev) {
    }

    @Override
    public final boolean onScroll(MotionEvent start, MotionEvent finish, float dx, float dy) {
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent ev) {
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent ev) {
        // At any zoom above 1 a single tap is left unhandled, so it cannot dismiss while zoomed;
        // without a listener it also returns false.
        if (listener != null && zoomLevel == 1.0f) {
            listener.onDismissRequested();
            return true;
        }
        return false;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent ev) {
        return false;
    }

    //endregion

    //region - ScaleGestureDetector.OnScaleGestureListener

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float scaleVal = detector.getScaleFactor();
        // A factor is applied when no previous one is stored or the signs match; otherwise it is
        // skipped and lastScaleSign resets to 0.
        if (lastScaleSign == 0 || ((int) Math.signum(scaleVal)) == ((int) Math.signum(lastScaleSign))) {
            // Multiplies, then clamps: zoom 3 times factor 1.5 gives 4.5, kept at 4; zoom 1.2
            // times 0.5 gives 0.6, kept at 1.
            zoomLevel = Math.max(1.0f, Math.min(zoomLevel * scaleVal, 4.0f));
            // The factor is truncated, so 1.3 stores 1 and 0.9 stores 0.
            lastScaleSign = (int) scaleVal;
        } else {
            lastScaleSign = 0;
        }
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
    }

    //endregion

    public void setListener(Callback2 listener) {
        this.listener = listener;
    }
}
