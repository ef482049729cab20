package com.caldeto.tc2.customviews.shimmerview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator

/**
 * The running shimmer sweep of one text view; animator is null while no sweep runs.
 */
class ShimmerAnimationState {
    var animator: ObjectAnimator? = null

    /**
     * Sweeps the view's gradient across its width every 1.5 s until the animator is cancelled.
     */
    fun startAnimation(view: ShimmerEffectTextView) {
        view.isShimmering = true
        val sweep = ObjectAnimator.ofFloat(view, "gradientX", 0f, view.width.toFloat())
        sweep.repeatCount = ValueAnimator.INFINITE
        sweep.duration = 1500L
        sweep.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.isShimmering = false
                view.postInvalidateOnAnimation()
                animator = null
            }
        })
        animator = sweep
        sweep.start()
    }
}
