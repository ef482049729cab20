/*
 * A seek bar that draws tick marks along its track and keeps a floating popup above the thumb
 * showing the current value. Progress callbacks pass through a ForwardingProgressListener, which
 * first runs the bar's own handlers to format the value into the popup text and reposition the
 * popup, and then the client's listener. The popup's window position lives in markerX and markerY.
 * updatePopupPosition derives that position from the thumb bounds and moves the popup either at
 * once or, for larger jumps, with an animator built on the shared IntArrayEvaluator. Touch start
 * and stop scale the popup in and out through the markerAnimationFrame property.
 */
package com.caldeto.tc2.customviews.MaterialSeekBar;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.caldeto.tc2.R;

import java.lang.reflect.Array;

import app.seekbar.HidePopupListener;
import app.seekbar.ShowPopupListener;
import app.seekbar.ThumbPositioner;
import app.ui.widgets.ResourceIds;

public class MaterialSeekBar extends AppCompatSeekBar implements android.widget.SeekBar.OnSeekBarChangeListener {
    public static final DecelerateInterpolator sShowInterpolator;
    public static final DecelerateInterpolator sHideInterpolator;
    public static final LinearInterpolator sMoveInterpolator;
    /**
     * One evaluator shared by every instance; it reuses a single result array, so each animated
     * value must be read before the next evaluate call.
     */
    public static final IntArrayEvaluator ARRAY_EVALUATOR;

    public final Context context;
    public final int thumbSize;
    public LayerDrawable thumbLayer;
    public Drawable tickMark;
    public final RelativeLayout popupContainer;
    public final PopupWindow mPopup;
    public final ThumbView mMarkerView;
    public int mMarkerSize;
    public final TextView mProgressText;
    public final int[] mWindowLocation;
    public final boolean mAnimateOnTouch;
    public int mPopUpHoriOffset;
    public int mPopUpVertiOffset;
    public final boolean mAnimateMove;
    /**
     * Two-row keyframe holder handed to ValueAnimator.ofObject: row 0 is the start position and
     * row 1 the target, both rebuilt on each animated move.
     */
    public final int[][] mTemp;
    public final ThumbView popUpMarker;
    public int min;
    public boolean inProgress;
    /**
     * Ticks beside the thumb that are hidden when not in progress: -1 means not yet computed, 0
     * hides only the tick at the progress, 1 also hides its neighbours.
     */
    public int tickStep;
    // Set to MIN_VALUE when it isn't known
    public int markerX;
    public int markerY;
    /**
     * When not -1, the displayed value is scaled by this factor; -1 means no scaling.
     */
    public int progressMultiplier;
    public float mMarkerAnimationProgress;
    public ValueAnimator animator;
    public ProgressFormatter progressFormatter;
    public final int[] mCurrentPosition;
    public final int[] mTargetPosition;

    public MaterialSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        tickStep = -1;
        mWindowLocation = new int[2];
        mMarkerAnimationProgress = 0.0F;
        mCurrentPosition = new int[2];
        mTargetPosition = new int[2];
        int[] arrayOfInt = {2, 1};
        mTemp = ((int[][]) Array.newInstance(Integer.TYPE, arrayOfInt));
        this.markerX = Integer.MIN_VALUE;
        this.markerY = Integer.MIN_VALUE;
        this.progressMultiplier = -1;
        inProgress = false;
        this.progressFormatter = new ProgressFormatter.DefaultProgressFormatter();
        this.context = context;
        // Installs the forwarding wrapper with no delegate, so the bar's own progress and touch
        // handlers run even if no client listener is ever set.
        setOnSeekBarChangeListener(null);

        this.popupContainer = new RelativeLayout(getContext());
        // MATCH_PARENT in both directions, so the marker view fills the popup.
        this.popupContainer.setLayoutParams(new WindowManager.LayoutParams(-1, -1));
        this.mMarkerView = new ThumbView(getContext(), null);
        this.mMarkerView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        this.popupContainer.addView(this.mMarkerView);
        this.mProgressText = new TextView(getContext());
        // WRAP_CONTENT text, centred horizontally inside the container by the rule below.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(14, -1);
        this.mProgressText.setLayoutParams(layoutParams);
        this.mProgressText.getViewTreeObserver().addOnGlobalLayoutListener(new ThumbPositioner(this));
        this.popupContainer.addView(this.mProgressText);
        float f = context.getResources().getDisplayMetrics().density;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.listAttrs);
        setTickMark(typedArray.getDrawable(0));
        this.mAnimateOnTouch = typedArray.getBoolean(10, false);
        this.mAnimateMove = typedArray.getBoolean(1, true);
        // Default marker size is 80dp, converted to pixels with the screen density.
        this.mMarkerSize = typedArray.getDimensionPixelSize(9, (int) (80.0F * f));
        this.mMarkerView.onSizeChanged(this.mMarkerSize, this.mMarkerSize, 0, 0);
        // -1 as a colour int is opaque white, used when the attribute is absent.
        this.mProgressText.setTextColor(typedArray.getColor(6, -1));

        mProgressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tcseekbar_progress_text_size));
        // Default offsets are -8.5dp horizontally and -6dp vertically, shifting the popup left and
        // up from the thumb.
        this.mPopUpHoriOffset = typedArray.getDimensionPixelSize(7, (int) (f * -8.5));
        this.mPopUpVertiOffset = typedArray.getDimensionPixelSize(8, (int) (f * -6.0F));
        typedArray.recycle();
        this.mPopup = new PopupWindow(this.popupContainer, this.mMarkerSize, this.mMarkerSize, false);
        // Disabling clipping lets the popup be placed partly outside the screen bounds near the
        // ends of the bar.
        this.mPopup.setClippingEnabled(false);

        this.thumbSize = getResources().getDimensionPixelSize(R.dimen.tcseekbar_thumb_width_height);

        // Same object as mMarkerView; createThumb sets its colour through this field.
        popUpMarker = getMarkerView();
    }

    /**
     * Ticks are spaced one track-width-divided-by-max apart, starting at the left padding on the
     * vertical centre line. For example, a width of 550 with 25px padding on each side and max 10
     * gives 50px spacing. Nothing is drawn for max of 1 or less. When tickStep is still -1,
     * thumbLayer is read, so createThumb must already have run.
     */
    public final void drawTickMarks(Canvas canvas) {
        if (this.tickMark != null) {
            View view = this;
            int i = getMax();
            if (i > 1) {
                int w = this.tickMark.getIntrinsicWidth();
                int h = this.tickMark.getIntrinsicHeight();
                // Half of the intrinsic size is used as the bounds extent; a negative intrinsic
                // size (no fixed size) falls back to 1px.
                w = w >= 0 ? w / 2 : 1;
                h = h >= 0 ? h / 2 : 1;
                // The taller tick extends 2.5 times the normal half-height; for example, an
                // intrinsic height of 8 gives h=4 and a tall extent of ±10.
                int hBy2 = (int) (h * 2.5);
                float f = ((float) ((view.getWidth() - view.getPaddingLeft()) - view.getPaddingRight())) / ((float) i);
                if (tickStep == -1) {
                    // Also hide the ticks beside the thumb when the thumb is wider than a tick interval
                    tickStep = (thumbLayer.getIntrinsicWidth() / 2) > f ? 1 : 0;
                }
                Drawable tickMarkDrawable = this.tickMark;
                int save = canvas.save();
                canvas.translate((float) getPaddingLeft(), (float) (getHeight() / 2));
                int progress = getProgress();
                for (int index = 0; index <= i; index++) {
                    // Only the tick at index 5 gets the taller bounds.
                    if (index == 5) {
                        tickMarkDrawable.setBounds(-w, -hBy2, w, hBy2);
                    } else {
                        tickMarkDrawable.setBounds(-w, -h, w, h);
                    }
                    // The end ticks are never drawn; ticks under the thumb only while in progress
                    if ((this.inProgress || !(index == progress || index == this.tickStep + progress || index == progress - this.tickStep)) && index != 0 && index != i) {
                        tickMarkDrawable.draw(canvas);
                    }
                    // Advances by one interval whether or not the tick was drawn, so later ticks
                    // stay aligned.
                    canvas.translate(f, 0.0f);
                }
                // Restores the translation so the bar's own drawing is not affected by the tick
                // offsets.
                canvas.restoreToCount(save);
            }
        }
    }

    /**
     * Grows the marker when the text is wider than the marker's circle diameter. The excess width
     * times √2 is added to the size. For example, size 80, radius 30 and text width 70 give 80 +
     * 1.414 × 10 ≈ 94. The marker never shrinks here, and the new size takes effect through
     * updatePopupPosition.
     */
    public final void expandMarkerForText(String text) {
        if (this.mProgressText != null && !isInEditMode()) {
            int textWidth = (int) this.mProgressText.getPaint().measureText(text);
            if (((float) textWidth) > this.mMarkerView.getCircleRadians() * 2.0f) {
                int deltaWidth = (int) (((double) this.mMarkerSize) + (Math.sqrt(2.0d) * ((double) (((float) textWidth) - (this.mMarkerView.getCircleRadians() * 2.0f)))));
                this.mMarkerSize = deltaWidth;
                updatePopupPosition();
            }
        }
    }

    /**
     * Builds the thumb from the bitmap resource scaled to thumbSize wide, with height following
     * the bitmap's aspect ratio. Size is clamped to at least 1 so the scaled bitmap has a positive
     * width. The result is a two-layer drawable that is also stored in thumbLayer, which getThumb
     * and the tick and popup code read.
     */
    public final void createThumb() {
        int size = this.thumbSize;
        Bitmap thumbBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_seekbar_thumb);
        if (size < 1) {
            size = 1;
        }
        Bitmap scaledThumb = Bitmap.createScaledBitmap(thumbBitmap, size,
                (int) ((float) (thumbBitmap.getHeight() * size) / thumbBitmap.getWidth()), true);
        Drawable thumbDrawable = new BitmapDrawable(getResources(), scaledThumb);
        Bitmap textBitmap = Bitmap.createBitmap(this.thumbSize, this.thumbSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(textBitmap);
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(this.context, android.R.color.white));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(this.thumbSize / 3);
        thumbDrawable.draw(canvas);
        canvas.drawText("", this.thumbSize / 2, this.thumbSize * 2 / 3, paint);
        this.thumbLayer = new LayerDrawable(new Drawable[]{thumbDrawable, new BitmapDrawable(textBitmap)});
        this.popUpMarker.setPopUpColor(ContextCompat.getColor(this.context, R.color.automation_dimmer));
        setThumb(this.thumbLayer);
    }

    public ThumbView getMarkerView() {
        return this.mMarkerView;
    }

    @Override
    public Drawable getThumb() {
        // Returns thumbLayer rather than the superclass thumb; it is null until createThumb runs,
        // and updatePopupPosition treats null as a zero position.
        return this.thumbLayer;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The popup is a separate window, so it is dismissed here so that it does not outlive the
        // bar.
        this.mPopup.dismiss();
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTickMarks(canvas);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A changed layout can move the bar within the window, so the popup position is recomputed
        // from fresh window coordinates.
        if (changed)
            updatePopupPosition();
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The shown value is progress offset by min, then scaled if a multiplier is set; for
        // example, progress 3, min 1 and multiplier 10 show 40.
        if (this.progressMultiplier != -1) {
            progressFormatter.setProgressText(mProgressText, (progress + this.min) * this.progressMultiplier);
        } else {
            progressFormatter.setProgressText(mProgressText, progress + this.min);
        }
        updatePopupPosition();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (this.mAnimateOnTouch) {
            // Animates from the current frame rather than 0, so a touch during a hide animation
            // reverses it smoothly; auto-cancel stops any running animator on the same property.
            ObjectAnimator localObjectAnimator = ObjectAnimator.ofFloat
                    (this, "markerAnimationFrame", new float[]{
                            this.mMarkerAnimationProgress, 1.0F});
            localObjectAnimator.setAutoCancel(true);
            localObjectAnimator.setInterpolator(sShowInterpolator);
            localObjectAnimator.setDuration(200L);
            localObjectAnimator.addListener(new ShowPopupListener(this));
            localObjectAnimator.start();
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (this.mAnimateOnTouch) {
            ObjectAnimator localObjectAnimator = ObjectAnimator.ofFloat
                    (this, "markerAnimationFrame", new float[]{
                            this.mMarkerAnimationProgress, 0.0F});
            localObjectAnimator.setAutoCancel(true);
            localObjectAnimator.setInterpolator(sHideInterpolator);
            localObjectAnimator.setDuration(200L);
            localObjectAnimator.setStartDelay(0);
            localObjectAnimator.addListener(new HidePopupListener(this));
            localObjectAnimator.start();
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The marker's place over the touch point, in window coordinates as in
                // updatePopupPosition, becomes the previous position that updatePopupPosition
                // measures from, replacing the MIN_VALUE sentinel.
                markerX = (((int) motionEvent.getX() + this.mWindowLocation[0]) + this.mPopUpHoriOffset) - (this.mMarkerSize / 2);
                markerY = (((int) motionEvent.getY() + this.mWindowLocation[1]) + this.mPopUpVertiOffset) - this.mMarkerSize;
                break;

            case MotionEvent.ACTION_MOVE:
                // Same placement as on ACTION_DOWN, using the window location fetched by the last
                // updatePopupPosition.
                markerX = (((int) motionEvent.getX() + this.mWindowLocation[0]) + this.mPopUpHoriOffset) - (this.mMarkerSize / 2);
                markerY = (((int) motionEvent.getY() + this.mWindowLocation[1]) + this.mPopUpVertiOffset) - this.mMarkerSize;
                break;
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setInProgress(boolean inProgr) {
        this.inProgress = inProgr;
    }

    @Keep
    public void setMarkerAnimationFrame(float frame) {
        this.mMarkerAnimationProgress = frame;
        // The pivot is the bottom centre, so the popup grows upward from the point above the thumb
        // as the frame goes from 0 to 1.
        this.popupContainer.setPivotX(this.popupContainer
                .getWidth() / 2);
        this.popupContainer.setPivotY(this.popupContainer.getHeight());
        this.popupContainer.setScaleX(frame);
        this.popupContainer.setScaleY(frame);
        this.popupContainer.invalidate();
    }


    @Override
    public synchronized void setMax(int max) {
        String markerText;
        int curMax = getMax();
        // The superclass is updated first, even when the value is unchanged; the early return only
        // skips re-measuring the marker.
        super.setMax(max);
        if (curMax == max)
            return;
        // While mProgressText is still null, before this constructor has assigned it, the
        // measurement is posted to run later instead.
        if (this.mProgressText == null) {
            post(() -> expandMarkerForText(String.valueOf(max).replaceAll("\\d", "0")));
        } else {
            markerText = String.valueOf(max);
            // Each digit becomes 0, so the measured width depends only on the digit count; for
            // example, max 250 measures "000".
            markerText = markerText.replaceAll("\\d", "0");
            expandMarkerForText(markerText);

        }
    }

    @Override
    public void setMin(int min) {
        // Kept only as an offset added to the displayed value; the underlying progress range is
        // not changed by it.
        this.min = min;
    }

    @Override
    public void setOnSeekBarChangeListener
            (android.widget.SeekBar.OnSeekBarChangeListener listener) {
        // Wrap the listener so that we get the extra callback right after the progress is changed
        super.setOnSeekBarChangeListener(
                new ForwardingProgressListener(listener));
    }


    public void setTcSeekBarProgressAdapter(ProgressFormatter formatter) {
        this.progressFormatter = formatter;
    }

    @Override
    public void setTickMark(Drawable drawable) {
        // Detaches the previous drawable so it no longer invalidates this view.
        if (this.tickMark != null)
            this.tickMark.setCallback(null);
        this.tickMark = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
            DrawableCompat.setLayoutDirection(drawable, getLayoutDirection());
            if (drawable.isStateful())
                drawable.setState(getDrawableState());
        }
        invalidate();
    }

    public void setmPopUpHoriOffset(int offset) {
        this.mPopUpHoriOffset = offset;
        updatePopupPosition();
    }

    public void setmPopUpVertiOffset(int offset) {
        this.mPopUpVertiOffset = offset;
        updatePopupPosition();
    }

    /**
     * Puts the popup's top-left corner above the thumb centre in window coordinates. For example,
     * thumb centre 100, window x 20, padding 16, offset -8 and size 80 give x = 100 + 20 + 16 - 8
     * - 40 = 88. The previous markerX/markerY decide whether the move is animated.
     */
    public final void updatePopupPosition() {
        getLocationInWindow(this.mWindowLocation);
        int markerLastX = this.markerX;
        int markerLastY = this.markerY;
        int thumbCenterX = getThumb() == null ? 0 : getThumb().getBounds().centerX();
        // The intrinsic height, halved below, stands in for the vertical centre of the thumb.
        int thumbCenterY = getThumb() == null ? 0 : getThumb().getIntrinsicHeight();
        this.markerX = (((thumbCenterX + this.mWindowLocation[0]) + getPaddingLeft()) + this.mPopUpHoriOffset) - (this.mMarkerSize / 2);
        this.markerY = ((((thumbCenterY / 2) + this.mWindowLocation[1]) + this.mPopUpVertiOffset) - this.mMarkerSize);
        // Distance moved, relative to the width of the bar
        float distance = (float) Math.sqrt((double) (((markerLastX - this.markerX) * (markerLastX - this.markerX)) + ((markerLastY - this.markerY) * (markerLastY - this.markerY)))) / getWidth();
        // The move is animated only when animation is enabled, the distance is at least a tenth of
        // the bar width, the position changed, and a previous position is known; otherwise the
        // popup jumps straight there.
        if (this.mAnimateMove && !(distance < 0.1) && ((markerLastX != this.markerX || markerLastY != this.markerY) && markerLastX != Integer.MIN_VALUE && markerLastY != Integer.MIN_VALUE)) {
            if (this.animator != null) {
                // Cancelling first keeps an older animator from moving the popup toward a stale
                // target.
                this.animator.cancel();
            }
            this.mCurrentPosition[0] = markerLastX;
            this.mCurrentPosition[1] = markerLastY;
            this.mTargetPosition[0] = this.markerX;
            this.mTargetPosition[1] = this.markerY;
            this.mTemp[0] = this.mCurrentPosition;
            this.mTemp[1] = this.mTargetPosition;
            // mTemp is an int[][], so it spreads into the varargs as exactly two keyframes, start
            // and target.
            this.animator = ValueAnimator.ofObject(ARRAY_EVALUATOR, this.mTemp);
            this.animator.setInterpolator(sMoveInterpolator);
            this.animator.addUpdateListener(animation -> {
                int[] position = (int[]) animation.getAnimatedValue();
                // Reads mMarkerSize on each frame, so a size change during the animation is
                // applied immediately.
                this.mPopup.update(position[0], position[1], this.mMarkerSize, this.mMarkerSize);
            });
            // Duration scales with the relative distance; moving 300px on a 600px bar gives 0.5 ×
            // 333 ≈ 166ms.
            this.animator.setDuration((long) (distance * 333.0f));
            this.animator.start();
        } else {
            this.mPopup.update(this.markerX, this.markerY, this.mMarkerSize, this.mMarkerSize);
        }
    }

    static {
        sShowInterpolator = new DecelerateInterpolator();
        sHideInterpolator = new DecelerateInterpolator();
        sMoveInterpolator = new LinearInterpolator();
        ARRAY_EVALUATOR = new IntArrayEvaluator();
    }

    public interface ProgressFormatter {
        void setProgressText(TextView textView, int i);

        final class DefaultProgressFormatter implements ProgressFormatter {
            @Override
            public void setProgressText(TextView progressText, int progress) {
                progressText.setText(String.valueOf(progress));
            }
        }

    }

    public final class ForwardingProgressListener implements android.widget.SeekBar.OnSeekBarChangeListener {

        public final android.widget.SeekBar.OnSeekBarChangeListener delegate;

        public ForwardingProgressListener(android.widget.SeekBar.OnSeekBarChangeListener listener) {
            this.delegate = listener;
        }

        @Override
        public final void onProgressChanged(SeekBar seekBar, int newProgress, boolean fromUser) {
            MaterialSeekBar.this.onProgressChanged(seekBar, newProgress, fromUser);
            if (this.delegate != null)
                this.delegate.onProgressChanged(seekBar, newProgress, fromUser);
        }

        @Override
        public final void onStartTrackingTouch(SeekBar seekBar) {
            MaterialSeekBar.this.onStartTrackingTouch(seekBar);
            if (this.delegate != null)
                this.delegate.onStartTrackingTouch(seekBar);
        }

        @Override
        public final void onStopTrackingTouch(SeekBar seekBar) {
            MaterialSeekBar.this.onStopTrackingTouch(seekBar);
            if (this.delegate != null)
                this.delegate.onStopTrackingTouch(seekBar);
        }
    }


    /**
     * Linearly interpolates each element of two equal-length int arrays.
     */
    public static final class IntArrayEvaluator
            implements TypeEvaluator<int[]> {
        public int[] result;

        @Override
        public final int[] evaluate(float fraction, int[] startValue, int[] endValue) {
            // The result length is fixed by the first call's start array and reused afterwards.
            if (this.result == null)
                this.result = new int[startValue.length];
            for (int i = 0; i < this.result.length; i++)
                this.result[i] = (int) (startValue[i] + fraction * (endValue[i] - startValue[i]));
            return this.result;
        }
    }

}
