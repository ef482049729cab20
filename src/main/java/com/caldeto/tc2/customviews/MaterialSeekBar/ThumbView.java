/*
 * Draws a pop-up marker shaped like a rounded square with one sharp corner pointing down at the
 * bottom centre of the view, over a cached halo shadow. onSizeChanged derives the radius from the
 * view size, rebuilds popUpPath and discards the shadow bitmap. onDraw then re-renders the shadow
 * lazily at the new size and draws the bitmap under the path.
 */
package com.caldeto.tc2.customviews.MaterialSeekBar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public final class ThumbView extends View {
    public float circleRadius;
    /**
     * Cached shadow. Null means onDraw must render it again, which happens after every size
     * change.
     */
    public Bitmap shadowBitmap;
    public final Paint bitmapPaint;
    public final Matrix matrix;
    public final RectF rect;
    public float viewWidth;
    public final Path popUpPath;
    public float viewHeight;
    public float width;
    public final Paint popUpPaint;

    public ThumbView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ThumbView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.bitmapPaint = new Paint(1);
        this.matrix = new Matrix();
        this.rect = new RectF();
        this.popUpPath = new Path();
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        this.popUpPaint = paint;
    }

    // Builds the pop-up outline: a rounded square with one sharp corner, rotated so that corner points down at the bottom centre.
    public final void buildRoundRectPath(Path path, float radius) {
        path.reset();
        Matrix matrix = this.matrix;
        matrix.reset();
        RectF rectF = this.rect;
        float diameter = radius * 2.0f;
        rectF.set(0.0f, 0.0f, diameter, diameter);
        path.addRoundRect(rectF, new float[]{0.0f, 0.0f, radius, radius, radius, radius, radius, radius}, Path.Direction.CCW);
        // Rotating 225 degrees about the sharp corner at the origin sends the opposite corner (d,
        // d) to (0, -d·√2). The shape therefore stands upright above its tip, with the square's
        // centre r·√2 above it.
        matrix.postRotate(225.0f, 0.0f, 0.0f);
        matrix.postTranslate(this.viewWidth / 2.0f, this.viewHeight - this.width);
        path.transform(matrix);
    }

    public int getCircleCenter() {
        // Follows that geometry: the tip sits at viewHeight - width and the centre r·√2 above it.
        // For a 120-pixel-high view with radius 30 this gives 120 - 42.4 - 5, truncated to 72.
        return (int) ((this.viewHeight - (this.circleRadius * 1.4142135f)) - this.width);
    }

    public float getCircleRadians() {
        return this.circleRadius;
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        Paint paint = this.popUpPaint;
        if (this.shadowBitmap == null) {
            this.shadowBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            if (!isInEditMode()) {
                Paint shadowPaint = new Paint(1);
                shadowPaint.setColor(paint.getColor());
                shadowPaint.setStyle(Paint.Style.FILL);
                Canvas shadowCanvas = new Canvas(this.shadowBitmap);
                Path path = new Path();
                // Shadow layers on shapes need the software pipeline, so the view switches to a
                // software layer while filling the bitmap and then back to a hardware layer.
                setLayerType(1, null);
                buildRoundRectPath(path, this.circleRadius);
                shadowPaint.setShadowLayer(5.0f, 0.0f, 0.0f, -7829368);
                shadowCanvas.drawPath(path, shadowPaint);
                // The second pass redraws the same shape with CLEAR, erasing the filled interior
                // so only the blurred halo outside the outline stays in the bitmap.
                shadowPaint.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
                shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                buildRoundRectPath(path, this.circleRadius);
                shadowCanvas.drawPath(path, shadowPaint);
                setLayerType(2, null);
            }
        }
        canvas.drawBitmap(this.shadowBitmap, 0.0f, 0.0f, this.bitmapPaint);
        canvas.drawPath(this.popUpPath, paint);
    }

    @Override // android.view.View
    public final void onSizeChanged(int i10, int i11, int i12, int i13) {
        this.viewWidth = i10;
        this.viewHeight = i11;
        this.width = 5.0f;
        // Scales the half-size by 1/√2 and subtracts the inset so the rotated shape fits. For
        // example, a 100×120 view gives min(50, 60) × 0.7071 - 5 ≈ 30.4.
        this.circleRadius = (Math.min(this.viewWidth / 2.0f, this.viewHeight / 2.0f) * 0.70710677f) - this.width;
        buildRoundRectPath(this.popUpPath, this.circleRadius);
        Bitmap bitmap = this.shadowBitmap;
        if (bitmap != null) {
            bitmap.recycle();
        }
        this.shadowBitmap = null;
        invalidate();
    }

    public void setPopUpColor(int color) {
        this.popUpPaint.setColor(color);
        invalidate();
    }
}
