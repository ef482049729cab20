/*
 * Text label built on ScaledLayout: a 60 dp wide, bottom-aligned box with centred single-line
 * text, whose start margin sits 25 units before the scaled position, or is 0 only when that
 * position is exactly 0.
 */
package app.unicorn.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppHelper;

/**
 * Class extend ScaledLayout
 * This is used for displaying a text label
 */
public final class TextLabelBar extends ScaledLayout
{
    public TextLabelBar(final Context context, final float y, final java.lang.String text)
    {
        // The super constructor stores y as marginStart and calls the empty applyBackground
        // override, so the label gets no background; its 1 dp by 0 dp params are replaced just
        // below.
        super(y, 0, context);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppHelper.dpToPxInt(60), ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        this.setLayoutParams(layoutParams);

        // For example, y = 100 gives 75, y = 0 gives 0, and y = 10 gives -15, a negative margin.
        Number startMargin = (y == 0) ? (Number) 0 : (Number) (y - 25);

        ViewGroup.LayoutParams params = this.getLayoutParams();

        if (params instanceof ViewGroup.MarginLayoutParams)
        {
            ((ViewGroup.MarginLayoutParams) params).setMarginStart((int) AppHelper.toPx(startMargin));
        }

        TextView textView = new TextView(context);

        textView.setText(text);
        textView.setTextColor(this.getColor());
        textView.setSingleLine(true);
        textView.setTextSize(10);
        textView.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams innerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        innerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        textView.setLayoutParams(innerLayoutParams);

        this.addView(textView);
    }

    @Override
    public final void applyBackground()
    {
    }

    @Override
    public final void updateScale(float scale)
    {
        float v = this.getMarginStartValue();
        // Applies the constructor's rule to marginStart × scale, so 100 × 0.5 = 50 gives 25;
        // super.updateScale is not called.
        Number startMargin = ((v * scale) == 0) ? (Number) 0 : (Number) ((v * scale) - 25);

        ViewGroup.LayoutParams params = this.getLayoutParams();

        if (params instanceof ViewGroup.MarginLayoutParams)
        {
            ((ViewGroup.MarginLayoutParams) params).setMarginStart((int) AppHelper.toPx(startMargin));
        }

        this.requestLayout();
    }
}
