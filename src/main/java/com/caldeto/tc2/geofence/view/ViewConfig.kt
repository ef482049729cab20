/*
 * Reads the scale view's styled XML attributes once, falls back to density-scaled defaults, and
 * exposes them as read-only values for GeofenceScaleView.
 */
package com.caldeto.tc2.geofence.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.caldeto.tc2.R

class ViewConfig(context: Context, attrs: AttributeSet?) {

    @ColorInt
    val color: Int

    val textSize: Float
    val strokeWidth: Float
    val showBoth: Boolean
    val showLabels: Boolean
    val mirrored: Boolean
    val height: Int

    init {
        val pixelScaleFactor = context.resources.displayMetrics.density
        // Values are read by position in the GeofenceScaleView styleable array, so each index
        // below must match the attribute order there.
        val attributesArray = context.theme.obtainStyledAttributes(attrs, R.styleable.GeofenceScaleView, 0, 0)
        // Default height is 100 dp in pixels, e.g. 200 at density 2.
        val defaultHeight = (DEFAULT_HEIGHT_FACTOR * pixelScaleFactor).toInt()
        try {
            height = attributesArray.getDimensionPixelSize(2, defaultHeight)
            color = attributesArray.getColor(
                0,
                ContextCompat.getColor(context, R.color.black)
            )
            // Dimension defaults are multiplied by density, e.g. 12 becomes 36 px at density 3;
            // values set in XML come back already in pixels.
            textSize =
                attributesArray.getDimension(6, DEFAULT_TEXT_SIZE * pixelScaleFactor)
            strokeWidth =
                attributesArray.getDimension(
                    5,
                    DEFAULT_STROKE_WIDTH * pixelScaleFactor
                )

            showBoth =
                attributesArray.getBoolean(3, false)
            showLabels =
                attributesArray.getBoolean(4, true)
            mirrored =
                attributesArray.getBoolean(1, false)
        } finally {
            // The TypedArray must be recycled even if a read throws, which is why this is in the
            // finally block.
            attributesArray.recycle()
        }
    }

    companion object {

        private const val DEFAULT_TEXT_SIZE = 12f

        private const val DEFAULT_STROKE_WIDTH = 1.5f

        private const val DEFAULT_HEIGHT_FACTOR = 100
    }
}
