/*
 * Shows the seek bar's popup as soon as an animation starts.
 */
package app.seekbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.Gravity;

import com.caldeto.tc2.customviews.MaterialSeekBar.MaterialSeekBar;

public final class ShowPopupListener extends AnimatorListenerAdapter {
    public final MaterialSeekBar seekBar;

    public ShowPopupListener(MaterialSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        MaterialSeekBar bar = this.seekBar;
        // The popup is first shown at the origin relative to the bar, and the next call moves it
        // to its real position.
        bar.mPopup.showAtLocation(bar, Gravity.NO_GRAVITY, 0, 0);
        bar.updatePopupPosition();
    }
}
