package app.unicorn.ui;

import android.content.Context;
import android.view.ViewGroup;

import app.util.AppHelper;
import com.caldeto.tc2.R;

/**
   ScalableColorBar extends ScaledLayout.
   Its width follows the scale as well as its start margin.
 */
public final class ScalableColorBar extends ScaledLayout
{
    /**
       Width before scaling, multiplied by the scale in updateScale
     */
    public float scale = 0;

    /**
     * The y value becomes the start margin and x the height in dip, both taken by ScaledLayout.
     */
    public ScalableColorBar(float y, int x, Context context)
    {
        super(y, x, context);
    }

    @Override
    public final void applyBackground()
    {
        setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.medium_blue));
    }

    /**
     * The width is set before super.updateScale, so the requestLayout call there picks it up. For
     * example, scale field 20 with factor 1.5 gives a width of dpToPx(30). While the field is
     * still 0 the width stays 0.
     */
    @Override
    public final void updateScale(float scale)
    {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams)
        {
            ((ViewGroup.MarginLayoutParams) params).width = (int) AppHelper.dpToPx(this.scale * scale);
        }

        super.updateScale(scale);
    }
}
