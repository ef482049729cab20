/*
 * Holds the paints, paths and text metrics for drawing scale bar labels. The constructor sets up a
 * filled paint and a stroke paint in the given color, then a white text paint copied from the
 * stroke paint with its stroke width doubled. Text height is measured once, from a sample of
 * digits and unit letters, with the paint that useTextPaint selects.
 */
package app.maps;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import kotlin.Pair;

public final class ScaleLabelPainter {
    public int gravity;
    public final Paint strokePaint;
    public final Paint textPaint;
    public final float textHeight;
    public float textStrokeWidth = 3.0f;
    public final float lineHeight;
    public final Paint fillPaint = new Paint();
    public final Path arrowPath = new Path();
    public final Path tailPath = new Path();
    public boolean isRtl;
    public float offsetX = 2.0f;
    /**
     * The defaults here of 2 and 0.5 last only until the constructor derives both offsets from
     * strokeWidth.
     */
    public float offsetY = (2.0f / 2) / 2;
    /**
     * Starts as a pair of nulls.
     */
    public Pair<ScaleBarLabel, ScaleBarLabel> tintState = new Pair<>(null, null);
    public boolean useTextPaint = true;

    public ScaleLabelPainter(int color, float textSize, float strokeWidth, float textStrokeWidth, boolean useTextPaint, boolean isRtl) {
        Paint strokePaint = new Paint();
        this.strokePaint = strokePaint;
        Paint textPaint = new Paint();
        this.textPaint = textPaint;
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setColor(color);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setTextSize(textSize);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(color);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        // Copying the stroke paint first gives the text paint anti-aliasing and the stroke style
        // before its color is forced to opaque white.
        textPaint.set(strokePaint);
        textPaint.setARGB(255, 255, 255, 255);
        // Example: a strokeWidth of 4 gives offsetX 8 and offsetY 2, and a textStrokeWidth
        // argument of 1.5 is stored as 3.
        this.offsetX = strokeWidth * 2;
        this.offsetY = strokeWidth / 2;
        this.textStrokeWidth = textStrokeWidth * 2;
        this.useTextPaint = useTextPaint;
        this.isRtl = isRtl;
        textPaint.setTextSize(this.fillPaint.getTextSize());
        textPaint.setTypeface(this.fillPaint.getTypeface());
        textPaint.setStrokeWidth(this.textStrokeWidth);
        Rect rect = new Rect();
        (useTextPaint ? textPaint : this.fillPaint).getTextBounds("1234567890kmift", 0, 15, rect);
        this.textHeight = rect.height();
        // Line height is one and a half text heights, so text bounds 20 px high give 30.
        this.lineHeight = (this.textHeight / 2) + this.textHeight;
    }
}
