package app.unicorn.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.util.AppHelper;
import com.caldeto.tc2.R;

/**
 * Layout whose start margin follows a scale factor
 *
 * @property marginStart the starting margin for the layout
 * @property color the color of the bar
 * @function applyBackground() applies the color as a background of the view
 * @function updateScale(scale: float) sets the start margin to marginStart * scale
 */

public class ScaledLayout extends RelativeLayout
{
    /**
     * Field initialisers run before this body whatever their place in the file, so marginStart = y
     * is not overwritten. applyBackground runs before the layout params exist, so subclass
     * overrides must not rely on them.
     */
    public ScaledLayout(float y, int x , Context context)
    {
        super(context);

        marginStart = y;

        applyBackground();

        // The bar is 1 dip wide and x dip tall. RelativeLayout.LayoutParams is a
        // MarginLayoutParams, so the margin branch below runs here.
        this.setLayoutParams(new RelativeLayout.LayoutParams(AppHelper.dpToPxInt(1), AppHelper.dpToPxInt(x)));

        ViewGroup.LayoutParams params = getLayoutParams();

        if (params instanceof ViewGroup.MarginLayoutParams)
        {
            ((ViewGroup.MarginLayoutParams) params).setMarginStart((int) AppHelper.dpToPx(marginStart));
        }
    }

    /**
     * Margin start for the scaled layout
     */
    public float marginStart = 0;

    public void applyBackground()
    {
        this.setBackgroundColor(getColor());
    }

    /**
     * For example, marginStart 30 at scale 2 gives a start margin of dpToPx(60). Subclasses that
     * override this must call requestLayout themselves or call super.
     */
    public void updateScale(float scale)
    {
        ViewGroup.LayoutParams params = this.getLayoutParams();

        if (params instanceof ViewGroup.MarginLayoutParams)
        {
            ((ViewGroup.MarginLayoutParams) params).setMarginStart((int) AppHelper.dpToPx(this.marginStart * scale));
        }

        this.requestLayout();
    }

    public final int getColor()
    {
        return androidx.core.content.ContextCompat.getColor(getContext(), R.color.signal_strength_no_signal);
    }

    public final float getMarginStartValue()
    {
        return marginStart;
    }

    public final void setMarginStartValue(float value)
    {
        marginStart = value;
    }
}
