/*
 * Closes the seek bar's popup when its animation ends or is cancelled.
 */
package app.seekbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.caldeto.tc2.customviews.MaterialSeekBar.MaterialSeekBar;

public final class HidePopupListener extends AnimatorListenerAdapter {
    public final MaterialSeekBar seekBar;

    public HidePopupListener(MaterialSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        MaterialSeekBar bar = this.seekBar;
        // Both callbacks set markerX and markerY to Integer.MIN_VALUE before dismissing, so a
        // cancelled animation leaves the bar in the same state as a finished one.
        bar.markerY = Integer.MIN_VALUE;
        bar.markerX = Integer.MIN_VALUE;
        bar.mPopup.dismiss();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        MaterialSeekBar bar = this.seekBar;
        bar.markerY = Integer.MIN_VALUE;
        bar.markerX = Integer.MIN_VALUE;
        bar.mPopup.dismiss();
    }
}
