/*
 * Gives text a shimmer look by putting a linear gradient shader on the supplied text paint, and
 * holds an optional callback for when shimmering finishes. Setting baseColor rebuilds the shader
 * at once only while isAttached is true; before that the color is just stored.
 */
package com.caldeto.tc2.customviews.shimmerview

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import android.view.View

class ShimmerPainter(val view: View, textPaint: TextPaint) {

    var isStarted = false
    var isAttached = false
    var baseColor = 0
        set(value) {
            field = value
            if (isAttached) {
                updateShader()
            }
        }
    val paint: Paint = textPaint
    var callback: ShimmerCallback? = null
    private lateinit var gradient: LinearGradient
    val matrix = Matrix()
    private var translateX = 0F

    interface ShimmerCallback {
        fun onShimmerFinished(view: View)
    }

    private fun updateShader() {
        // The gradient runs from x = -width to 0 with baseColor at both ends and clear in the
        // middle, so a 200-pixel view is clear at -100; CLAMP keeps baseColor beyond 0.
        gradient = LinearGradient(
            -view.width.toFloat(), 0f,
            0f, 0f,
            intArrayOf(baseColor, Color.TRANSPARENT, baseColor),
            floatArrayOf(0f, .5f, 1f),
            Shader.TileMode.CLAMP
        )
        paint.shader = gradient
    }
}
