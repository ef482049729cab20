package com.caldeto.tc2.customviews.shimmerview

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text view whose text paint carries the shimmer gradient of its ShimmerPainter; gradientX moves
 * the gradient while a sweep runs.
 */
class ShimmerEffectTextView(context: Context) : AppCompatTextView(context) {

    var shimmerPainter: ShimmerPainter? = null
    var isShimmering = false
    private var setUp = false

    /**
     * Moving the gradient redraws the text; 0 leaves the text in its base colour.
     */
    var gradientX = 0f
        set(value) {
            field = value
            val painter = shimmerPainter ?: return
            painter.matrix.setTranslate(value, 0f)
            painter.paint.shader?.setLocalMatrix(painter.matrix)
            invalidate()
        }

    fun isSetUp(): Boolean = setUp

    /**
     * The callback runs once the view has its size and the gradient is built.
     */
    fun setAnimationSetupCallback(callback: ShimmerPainter.ShimmerCallback) {
        shimmerPainter?.callback = callback
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val painter = shimmerPainter ?: return
        painter.isAttached = true
        // Reassigning the colour rebuilds the gradient for the new width.
        painter.baseColor = painter.baseColor
        if (!setUp) {
            setUp = true
            painter.callback?.onShimmerFinished(this)
        }
    }
}
