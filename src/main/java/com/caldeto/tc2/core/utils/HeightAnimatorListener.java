/*
 * Sets a view's height from an integer animator on each frame and attaches a follow-up animator
 * listener.
 */
package com.caldeto.tc2.core.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

public class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final View mView;
    public final Animator.AnimatorListener nextAnimatorListener;

    public HeightAnimatorListener(LinearLayout linearLayout, Animator.AnimatorListener nextAnimatorListener) {
        mView = linearLayout;
        this.nextAnimatorListener = nextAnimatorListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be an Integer, so the animator has to be built with ofInt.
        mView.getLayoutParams().height = (int) animation.getAnimatedValue();
        mView.requestLayout();
        // Removing before adding keeps the follow-up listener registered once, however many frames
        // run.
        animation.removeListener(nextAnimatorListener);
        animation.addListener(nextAnimatorListener);
    }
}
