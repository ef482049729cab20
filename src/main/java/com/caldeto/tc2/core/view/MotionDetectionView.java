/*
 * Draws the view's bitmap drawable stretched into a 16:9 frame and overlays rectangular motion
 * sensitivity zones that the user can move or resize by touch. onMeasure fixes the frame size
 * once, onLayout copies it into frameBounds, and onDraw paints the bitmap and then every zone slot
 * from 0 to maxFrames-1, creating a default zone for each empty slot. onTouch picks a drag mode
 * for the active zone on ACTION_DOWN, then edits that zone's bounds on each ACTION_MOVE, keeping
 * it at least minFrameSize and inside the frame. The zones SparseArray is shared by drawing, touch
 * handling and the setters, and getUpdatedZones hands out that same array.
 */
package com.caldeto.tc2.core.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.UIUtils;

import app.unicorn.ui.MotionAdjustAreasFragment;
import zones.MotionSensitivityZone;
import app.ui.base.SwipeOffsetListener;

/**
 * Acts as its own OnTouchListener, registered in init, so all zone editing happens in onTouch.
 */
public class MotionDetectionView extends AppCompatImageView implements View.OnTouchListener {

    /**
     * Frame size in pixels, computed once by onMeasure at a 16:9 ratio; both must be zero for that
     * computation to run.
     */
    public int viewWidth = 0;
    public int viewHeight = 0;

    /**
     * Used as the radius of the quarter-circle handle drawn inside each corner of the active zone.
     */
    public int adjustAreaSize; // Width of the corner adjustment area
    /**
     * Added to touchSlop to give the radius around each corner within which ACTION_DOWN starts a
     * resize.
     */
    public int thumbAreaSize; // Radius of the adjustment area of the frame object
    /**
     * Also the side of each default zone that onDraw creates, and the diagonal step between those
     * defaults.
     */
    public float minFrameSize; // Minimum frame size in pixels in each dimension (width, height)
    /**
     * Uses the integer part of density, so a density of 1.5 gives 15 pixels.
     */
    public int touchSlop;

    public Paint bitmapPaint;
    public Paint fillPaint;
    public Paint strokePaint;
    public Paint cornerPaint;
    /**
     * Area the bitmap is stretched into and the limits zones are kept within; onLayout sets it
     * only while a drawable is present, and it is empty until then.
     */
    public RectF frameBounds;
    /**
     * The four corner rects are reused across draws rather than allocated per frame.
     */
    public RectF cornerTopLeft;
    public RectF cornerTopRight;
    public RectF cornerBottomRight;
    public RectF cornerBottomLeft;

    // Sensitivity zones handling
    @SuppressLint("UseSparseArrays")
    public final SparseArray<MotionSensitivityZone> zones = new SparseArray<>();
    /**
     * Number of zone slots (keys 0 to maxFrames-1) that onDraw draws, filling any slot with no
     * entry with a default zone; zero draws no zones.
     */
    public int maxFrames = 0;

    /**
     * Chosen on ACTION_DOWN and kept until the next press.
     */
    public int dragMode = 0; // 0=none, 1=move, 2=resize top-left, 3=resize top-right, 4=resize bottom-left, 5=resize
    // bottom-right
    public float lastTouchX = 0, lastTouchY = 0;
    /**
     * Given the computed frame width and height once, from onMeasure.
     */
    public SwipeOffsetListener frameSizeListener;
    /**
     * Refreshed on each ACTION_DOWN from the zone flagged active; ACTION_MOVE edits its bounds in
     * place.
     */
    public MotionSensitivityZone activeZone;
    /**
     * Key of activeZone in zones, recorded by getActiveZone; it keeps its old value when no zone
     * is active.
     */
    public int activeZoneIndex = 0;

    /**
     * Set by every touch event and never cleared in this class.
     */
    public boolean touched;
    /**
     * Screen whose save button gets enabled once the view is touched
     */
    public MotionAdjustAreasFragment touchTarget = null;

    /**
     * Both constructors finish with init, which reads dimensions from the context's resources.
     */
    public MotionDetectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MotionDetectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * @return Current zone marked as active, or null if none is marked
     */
    private MotionSensitivityZone getActiveZone() {
        MotionSensitivityZone zone;
        int zonesLength = zones.size();
        int zoneIndex;
        // SparseArray keys are walked in ascending order, so if several zones are flagged active
        // the lowest key wins.
        for (int count = 0; count < zonesLength; count++) {
            zoneIndex = zones.keyAt(count);
            zone = zones.get(zoneIndex);
            if (zone.active) {
                activeZoneIndex = zoneIndex;
                return zone;
            }
        }
        return null;
    }

    /**
     * Only a BitmapDrawable yields a bitmap; any other drawable type, or no drawable, gives null
     * and onDraw then skips the image.
     */
    private Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        Bitmap bmp = null;
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                bmp = ((BitmapDrawable) getDrawable()).getBitmap();
            }
        }
        return bmp;
    }

    /**
     * Both size helpers read activeZone, so they require it to be non-null.
     */
    private float getFrameH() {
        return activeZone.bounds.bottom - activeZone.bounds.top;
    }

    private float getFrameW() {
        return activeZone.bounds.right - activeZone.bounds.left;
    }

    /**
     * Pulls each edge of the active zone that lies outside frameBounds back onto the frame edge,
     * which shrinks the zone rather than shifting it. For example, with frame left 0 and zone left
     * -12, leftDiff is -12, left becomes 0 and right stays put. Edges already inside the frame are
     * left alone.
     */
    public final void clampActiveZone() {
        RectF bounds = activeZone.bounds;
        double leftDiff = (double) bounds.left - frameBounds.left;
        double rightDiff = (double) bounds.right - frameBounds.right;
        double topDiff = (double) bounds.top - frameBounds.top;
        double bottomDiff = (double) bounds.bottom - frameBounds.bottom;
        if (leftDiff < 0) {
            bounds.left = (float) (bounds.left - leftDiff);
        }
        if (rightDiff > 0) {
            bounds.right = (float) (bounds.right - rightDiff);
        }
        if (topDiff < 0) {
            bounds.top = (float) (bounds.top - topDiff);
        }
        if (bottomDiff > 0) {
            bounds.bottom = (float) (bounds.bottom - bottomDiff);
        }
        // Stores the rect on the zone keyed by activeZoneIndex, the key getActiveZone recorded for
        // activeZone.
        zones.get(activeZoneIndex).bounds = bounds;
    }

    /**
     * Derives all pixel sizes from screen density and prepares the paints and reusable corner
     * rects; both constructors call it before any measure or draw.
     */
    public final void init() {
        float density = UIUtils.getScreenDensity(getContext());
        // Each dimension resource value is multiplied by the screen density and rounded.
        adjustAreaSize = Math.round(
                (float) (getContext().getResources().getDimension(R.dimen.adjust_area_size) * UIUtils
                        .getScreenDensity(getContext())));
        // The rounded value is further multiplied by the integer part of density.
        thumbAreaSize = Math.round(
                (float) (getContext().getResources().getDimension(R.dimen.thumb_area_size) * UIUtils
                        .getScreenDensity(getContext()))) * (int) density;
        // At density 2 this is 100 pixels per side.
        minFrameSize = (float) (50 * density);
        touchSlop = 15 * (int) density;
        float frameStrokeSize = Math.round(
                (float) (getContext().getResources().getDimension(R.dimen.frame_stroke_size) * UIUtils
                        .getScreenDensity(getContext()))); // Width of the frame stroke
        frameBounds = new RectF();

        // Init fill paint
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // Init stroke paint
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(frameStrokeSize);
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // Init corner paint
        cornerPaint = new Paint();
        cornerPaint.setStyle(Paint.Style.FILL);

        // Init bitmap paint
        bitmapPaint = new Paint();
        // Filtering smooths the bitmap when it is stretched to frameBounds.
        bitmapPaint.setFilterBitmap(true);

        // Init corners
        cornerTopLeft = new RectF();
        cornerTopRight = new RectF();
        cornerBottomRight = new RectF();
        cornerBottomLeft = new RectF();

        // Add touch listener
        setOnTouchListener(this);
    }

    /**
     * The resize cases in onTouch use these checks to push a dragged edge back out when the zone
     * gets too small.
     */
    public final boolean isFrameBelowMinHeight() {
        return getFrameH() < minFrameSize;
    }

    public final boolean isFrameBelowMinWidth() {
        return getFrameW() < minFrameSize;
    }

    /**
     * Returns the live array, not a copy, so callers see and can change the zones this view edits.
     */
    public SparseArray<MotionSensitivityZone> getUpdatedZones() {
        return zones;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Clears to transparent first so each frame starts from an empty canvas.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // Bitmap
        Bitmap bmp = getBitmap();
        if (bmp != null) {
            // A null source rect takes the whole bitmap and scales it to fill frameBounds,
            // whatever its aspect ratio.
            canvas.drawBitmap(bmp, null, frameBounds, bitmapPaint);
        }

        // Motion zones
        for (int zoneIndex = 0; zoneIndex < maxFrames; zoneIndex++) {
            int colorStroke, colorFill;
            MotionSensitivityZone zone = null;
            int drawableResourceId;

            int zonesSize = zones.size();
            int zoneKey;
            // Linear search for a key equal to the slot index.
            for (int count = 0; count < zonesSize; count++) {
                zoneKey = zones.keyAt(count);
                if (zoneKey == zoneIndex) {
                    zone = zones.get(zoneKey);
                    break;
                }
            }
            // For an empty slot, builds a default square of side minFrameSize, offset diagonally
            // by the current zone count. With a min size of 100 and two zones stored, the new zone
            // spans (200,200)-(300,300). The count rises as each new zone is put, so successive
            // defaults step down the diagonal.
            if (zone == null) {
                zone = new MotionSensitivityZone();
                RectF rect = new RectF();

                int offsetx = zones.size() * (int) minFrameSize;
                int offsety = zones.size() * (int) minFrameSize;
                rect.left = (float) Math.floor(offsetx);
                rect.top = (float) Math.floor(offsety);
                rect.right = (float) Math.ceil((double) offsetx + minFrameSize);
                rect.bottom = (float) Math.ceil((double) offsety + minFrameSize);
                zone.bounds = rect;

                // Only a zone created into an empty array becomes active, so the first default is
                // selected for editing.
                if (zones.size() == 0) {
                    zone.active = true;
                }
            }
            // Zones with null bounds, which setSensitivityZones can store, are skipped: they are
            // not re-indexed or drawn.
            if (zone.bounds != null) {
                // strokeColor and fillColor hold color resource ids, which are resolved to colors
                // here.
                drawableResourceId = zone.strokeColor;
                colorStroke = ContextCompat.getColor(getContext(), drawableResourceId);
                drawableResourceId = zone.fillColor;
                colorFill = ContextCompat.getColor(getContext(), drawableResourceId);
                zone.index = zoneIndex;
                // Writing the zone back under its slot key stores newly created defaults, so
                // drawing also populates zones.
                zones.put(zoneIndex, zone);
                // Hidden zones stay stored but paint nothing.
                if (zone.visible) {
                    fillPaint.setColor(colorFill);
                    strokePaint.setColor(colorStroke);
                    // Only the active zone gets corner handles.
                    if (zone.active) {
                        // Area
                        canvas.drawRect(zone.bounds, fillPaint);
                        canvas.drawRect(zone.bounds, strokePaint);

                        // Corners
                        RectF zoneBounds = zone.bounds;

                        // Top-left corner
                        cornerPaint.setColor(colorStroke);
                        // Each handle is a circle of radius adjustAreaSize centred on a corner.
                        // Angles are measured clockwise from 3 o'clock, and the 90-degree wedge
                        // chosen for each corner is the quarter lying inside the zone.
                        cornerTopLeft.set((float) (zoneBounds.left - adjustAreaSize),
                                (float) (zoneBounds.top - adjustAreaSize), (float) (zoneBounds.left + adjustAreaSize),
                                (float) (zoneBounds.top + adjustAreaSize));
                        canvas.drawArc(cornerTopLeft, 0, 90, true, cornerPaint);

                        // Top-right corner
                        cornerTopRight.set((float) (zoneBounds.right - adjustAreaSize),
                                (float) (zoneBounds.top - adjustAreaSize), (float) (zoneBounds.right + adjustAreaSize),
                                (float) (zoneBounds.top + adjustAreaSize));
                        canvas.drawArc(cornerTopRight, 90, 90, true, cornerPaint);

                        // Bottom-right corner
                        cornerBottomRight.set((float) (zoneBounds.right - adjustAreaSize),
                                (float) (zoneBounds.bottom - adjustAreaSize),
                                (float) (zoneBounds.right + adjustAreaSize),
                                (float) (zoneBounds.bottom + adjustAreaSize));
                        canvas.drawArc(cornerBottomRight, 180, 90, true, cornerPaint);

                        // Bottom-left corner
                        cornerBottomLeft.set((float) (zoneBounds.left - adjustAreaSize),
                                (float) (zoneBounds.bottom - adjustAreaSize),
                                (float) (zoneBounds.left + adjustAreaSize),
                                (float) (zoneBounds.bottom + adjustAreaSize));
                        canvas.drawArc(cornerBottomLeft, 270, 90, true, cornerPaint);
                    } else {
                        // Area
                        canvas.drawRect(zone.bounds, fillPaint);
                        canvas.drawRect(zone.bounds, strokePaint);
                    }
                }
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // frameBounds takes the measured size only when a drawable exists; without one it keeps
        // its previous value, which starts empty. The layout arguments are not used.
        if (getDrawable() != null) {
            frameBounds.set(0, 0, viewWidth, viewHeight);
            invalidate();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Computes the size only once. Width is the spec size minus horizontal padding, and height
        // is width*9/16 rounded, so 1080 gives 608. If that exceeds the available height, height
        // takes the available value and width becomes height*16/9 with integer division, so 500
        // gives 888.
        if (viewHeight == 0 && viewWidth == 0) {
            viewWidth = width - getPaddingLeft() - getPaddingRight();
            viewHeight = Math.round((float) (viewWidth * 9d / 16d));
            if (viewHeight > height) {
                viewWidth = height * 16 / 9;
                viewHeight = height;
            }

            if (frameSizeListener != null) {
                // notify that the view size has been calculated
                frameSizeListener.onSwipeOffsetChanged(viewWidth, viewHeight);
            }
        }

        // Reports the stored size even after later spec changes. This includes the case where a
        // height set by setViewHeight skipped the calculation and left width at whatever it holds.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Any touch event enables the host's save button, even one that then changes nothing.
        touched = true;
        if (touchTarget != null && touchTarget.saveButton != null) {
            touchTarget.saveButton.setEnabled(true);
        }
        // getAction is not masked, so multi-touch pointer actions fall to default and return
        // false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                invalidate();
                // Re-reads the active zone on each press, so a zone chosen with setActiveZone
                // takes effect on the next gesture.
                activeZone = getActiveZone();
                if (activeZone == null || activeZone.bounds == null) {
                    break;
                }
                lastTouchX = event.getX();
                lastTouchY = event.getY();

                float x = event.getX();
                float y = event.getY();
                // The hit radius is touchSlop plus thumbAreaSize, compared squared against the
                // squared distance to each corner. With radius 50 (2500), a touch 30 across and 40
                // down from the top-left corner gives 900+1600=2500 and starts a top-left resize.
                // Corners are tried top-left, top-right, bottom-left, bottom-right, so on a small
                // zone with overlapping circles the earlier corner wins. A touch inside the zone
                // but outside all circles moves it; anything else sets mode 0.
                double outerSquaredRadius = touchSlop + thumbAreaSize;
                outerSquaredRadius *= outerSquaredRadius;
                // create slop for touch

                // Check if corner hit, otherwise check if inner frame hit, otherwise ignore
                if (outerSquaredRadius >= (((double) x - activeZone.bounds.left) * ((double) x - activeZone.bounds.left)) + (
                        ((double) y - activeZone.bounds.top) * ((double) y - activeZone.bounds.top))) {
                    // Top-left
                    dragMode = 2;
                } else if (outerSquaredRadius >= (((double) x - activeZone.bounds.right) * ((double) x - activeZone.bounds.right)) + (
                        ((double) y - activeZone.bounds.top) * ((double) y - activeZone.bounds.top))) {
                    // Top-right
                    dragMode = 3;
                } else if (outerSquaredRadius >= (((double) x - activeZone.bounds.left) * ((double) x - activeZone.bounds.left)) + (
                        ((double) y - activeZone.bounds.bottom) * ((double) y - activeZone.bounds.bottom))) {
                    // Bottom-left
                    dragMode = 4;
                } else if (outerSquaredRadius >= (((double) x - activeZone.bounds.right) * ((double) x - activeZone.bounds.right)) + (
                        ((double) y - activeZone.bounds.bottom) * ((double) y - activeZone.bounds.bottom))) {
                    // Bottom-right
                    dragMode = 5;
                } else if (activeZone.bounds.left <= x && activeZone.bounds.right >= x &&
                        activeZone.bounds.top <= y &&
                        activeZone.bounds.bottom >= y) {
                    // Move
                    dragMode = 1;
                } else {
                    dragMode = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Without a press that found an active zone, the move is not consumed.
                if (activeZone == null) {
                    return false;
                }
                // Deltas are measured from the previous event, because lastTouch is updated after
                // every move.
                float zoneXDiff = event.getX() - lastTouchX;
                float zoneYDiff = event.getY() - lastTouchY;
                switch (dragMode) {
                    // Moving shifts both edges on each axis together, so the size is kept. For
                    // example, frame right 1000 and zone right 1020 after the shift gives bright
                    // 20, and both edges move 20 to the left.
                    case 1:
                        // Move
                        RectF bounds = activeZone.bounds;
                        bounds.left += zoneXDiff;
                        bounds.right += zoneXDiff;
                        bounds.top += zoneYDiff;
                        bounds.bottom += zoneYDiff;
                        // Handle frame boundaries
                        float bleft = (float) (bounds.left - frameBounds.left);
                        if (bleft < 0) {
                            bounds.left = bounds.left - bleft;
                            bounds.right = bounds.right - bleft;
                        }
                        float bright = (float) (bounds.right - frameBounds.right);
                        if (bright > 0) {
                            bounds.left = bounds.left - bright;
                            bounds.right = bounds.right - bright;
                        }
                        float btop = (float) (bounds.top - frameBounds.top);
                        if (btop < 0) {
                            bounds.top = bounds.top - btop;
                            bounds.bottom = bounds.bottom - btop;
                        }
                        float bbottom = (float) (bounds.bottom - frameBounds.bottom);
                        if (bbottom > 0) {
                            bounds.top = bounds.top - bbottom;
                            bounds.bottom = bounds.bottom - bbottom;
                        }
                        zones.get(activeZoneIndex).bounds = bounds;
                        break;
                    // Each resize case moves the two edges at the dragged corner. If the zone fell
                    // below minFrameSize, it pushes the dragged edge back out to exactly that
                    // distance from the opposite edge: with min 100 and right 300, left dragged to
                    // 250 gives width 50, so left goes to 200. clampActiveZone then trims the
                    // edges to the frame.
                    case 2:
                        // Resize top-left corner
                        activeZone.bounds.left += zoneXDiff;
                        activeZone.bounds.top += zoneYDiff;
                        if (isFrameBelowMinWidth()) {
                            activeZone.bounds.left = (float) (activeZone.bounds.left - ((double) minFrameSize - getFrameW()));
                        }
                        if (isFrameBelowMinHeight()) {
                            activeZone.bounds.top = (float) (activeZone.bounds.top - ((double) minFrameSize - getFrameH()));
                        }
                        clampActiveZone();
                        break;
                    case 3:
                        // Resize top-right corner
                        activeZone.bounds.right += zoneXDiff;
                        activeZone.bounds.top += zoneYDiff;
                        if (isFrameBelowMinWidth()) {
                            activeZone.bounds.right += minFrameSize - getFrameW();
                        }
                        if (isFrameBelowMinHeight()) {
                            activeZone.bounds.top -= minFrameSize - getFrameH();
                        }
                        clampActiveZone();
                        break;
                    case 4:
                        // Resize bottom-left corner
                        activeZone.bounds.left += zoneXDiff;
                        activeZone.bounds.bottom += zoneYDiff;
                        if (isFrameBelowMinWidth()) {
                            activeZone.bounds.left -= minFrameSize - getFrameW();
                        }
                        if (isFrameBelowMinHeight()) {
                            activeZone.bounds.bottom += minFrameSize - getFrameH();
                        }
                        clampActiveZone();
                        break;
                    case 5:
                        // Resize bottom-right corner
                        activeZone.bounds.right += zoneXDiff;
                        activeZone.bounds.bottom += zoneYDiff;
                        if (isFrameBelowMinWidth()) {
                            activeZone.bounds.right += minFrameSize - getFrameW();
                        }
                        if (isFrameBelowMinHeight()) {
                            activeZone.bounds.bottom += minFrameSize - getFrameH();
                        }
                        clampActiveZone();
                        break;
                }
                invalidate();
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                // While a zone is being dragged, the parent is asked not to intercept, so it
                // cannot take the gesture as a scroll; UP and CANCEL release this.
                if (dragMode != 0) {
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                return false;
        }
        // Handled actions redraw and return true, consuming the event.
        invalidate();
        return true;
    }

    /**
     * Clears the active flag on every stored zone, then sets it on the zone at key zoneIndex; the
     * drag target only switches on the next ACTION_DOWN.
     */
    public void setActiveZone(int zoneIndex) {
        if (zones == null || zones.size() == 0) {
            return;
        }
        MotionSensitivityZone zone;
        for (int zoneCount = 0; zoneCount < zones.size(); zoneCount++) {
            zone = zones.get(zones.keyAt(zoneCount));
            zone.active = false;
        }
        zone = zones.get(zoneIndex);
        zone.active = true;
        invalidate();
    }

    public void setListener(SwipeOffsetListener frameSizeListener) {
        this.frameSizeListener = frameSizeListener;
    }

    /**
     * The redraw makes onDraw create default zones for any newly added empty slots.
     */
    public void setMaxFrames(int max) {
        this.maxFrames = max;
        invalidate();
    }

    /**
     * Copies the given zones by position, as keys 0 to n-1 rather than their original keys,
     * putting the same zone objects into this view's array. Entries already stored under other
     * keys stay. Null or empty input changes nothing.
     */
    public void setSensitivityZones(SparseArray<MotionSensitivityZone> zones) {
        if (zones == null || zones.size() == 0) {
            return;
        }
        for (int zonesIndex = 0; zonesIndex < zones.size(); zonesIndex++) {
            MotionSensitivityZone zone = zones.valueAt(zonesIndex);
            this.zones.put(zonesIndex, zone);
        }

        if (getContext() == null) {
            return;
        }

        invalidate();
    }

    /**
     * Does not trigger a new measure or layout.
     */
    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

}
