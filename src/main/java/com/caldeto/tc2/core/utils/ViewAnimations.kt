package com.caldeto.tc2.core.utils

import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation

/**
 * Animations shared by views.
 */
object ViewAnimations {

    /** Scrolls a view from the right edge across to the left, over and over. */
    @JvmStatic
    fun getMarqueeAnimation(): Animation {
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_SELF, -1f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
        )
        animation.duration = 10000
        animation.interpolator = LinearInterpolator()
        animation.repeatCount = Animation.INFINITE
        return animation
    }
}
