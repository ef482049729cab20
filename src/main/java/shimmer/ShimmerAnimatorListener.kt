/*
 * Animator listener that acts only when the animation ends: it turns shimmering off on the target
 * text view, schedules a redraw and clears the state's animator reference. Start, cancel and
 * repeat do nothing.
 */
package shimmer

import android.animation.Animator
import android.view.View
import com.caldeto.tc2.customviews.shimmerview.ShimmerAnimationState
import com.caldeto.tc2.customviews.shimmerview.ShimmerEffectTextView

class ShimmerAnimatorListener(
    val targetView: View,
    val shimmer: ShimmerAnimationState
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // Unimplemented
    }

    /**
     * The cast throws ClassCastException unless targetView is a ShimmerEffectTextView.
     */
    override fun onAnimationEnd(animation: Animator) {
        (targetView as ShimmerEffectTextView).isShimmering = false
        // Redraw happens on the next animation frame, drawing the view without the shimmer.
        targetView.postInvalidateOnAnimation()
        shimmer.animator = null
    }

    /**
     * Android calls onAnimationEnd after a cancel as well, so the cleanup still runs.
     */
    override fun onAnimationCancel(animation: Animator) {
        // Unimplemented
    }

    override fun onAnimationRepeat(animation: Animator) {
        // Unimplemented
    }
}
