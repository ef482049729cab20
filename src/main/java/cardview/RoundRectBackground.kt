package cardview

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * A card background: a rounded rectangle in the card colour. With insetForPadding its bounds are
 * inset by the shadow padding (more on top and bottom), and with insetForRadius also by the part
 * of the corner radius that the content would otherwise overlap.
 */
class RoundRectBackground(backgroundColor: ColorStateList, var radius: Float) : Drawable() {

    var padding = 0f
    var insetForPadding = false
    var insetForRadius = true

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    private val boundsF = RectF()

    init {
        paint.color = backgroundColor.defaultColor
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRoundRect(boundsF, radius, radius, paint)
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        updateBounds(bounds)
    }

    /** Recomputes the drawn rectangle from bounds, or from the current bounds when null. */
    fun updateBounds(bounds: Rect?) {
        val rect = bounds ?: getBounds()
        boundsF.set(rect.left.toFloat(), rect.top.toFloat(), rect.right.toFloat(), rect.bottom.toFloat())
        if (insetForPadding) {
            val horizontalInset = ShadowPadding.horizontalPadding(padding, radius, insetForRadius)
            val verticalInset = ShadowPadding.verticalPadding(padding, radius, insetForRadius)
            boundsF.inset(Math.ceil(horizontalInset.toDouble()).toFloat(), Math.ceil(verticalInset.toDouble()).toFloat())
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
