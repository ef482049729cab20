/*
 * On each global layout, shifts the seek bar's progress label vertically so its middle lines up
 * with the marker view's circle center.
 */
package app.seekbar;

import android.view.View;
import android.view.ViewTreeObserver;

import com.caldeto.tc2.customviews.MaterialSeekBar.MaterialSeekBar;

/**
 * Centers the progress label vertically on the marker's circle
 * once the label's height has been measured.
 */
public final class ThumbPositioner implements ViewTreeObserver.OnGlobalLayoutListener {

    public final MaterialSeekBar seekBar;

    public ThumbPositioner(MaterialSeekBar bar) {
        this.seekBar = bar;
    }

    @Override
    public final void onGlobalLayout() {
        final MaterialSeekBar bar = this.seekBar;
        final View label = bar.mProgressText;

        final int height = label.getHeight();
        // An unmeasured label has height 0 and is left alone. For example, height 20 and center 30
        // give a translationY of 30 - 10 = 20; an odd height of 21 also halves to 10.
        if (height > 0) {
            final int thumbCenterY = bar.mMarkerView.getCircleCenter();
            final int offset = thumbCenterY - height / 2;
            label.setTranslationY(offset);
        }
    }
}
