/*
 * Draws a two-row distance scale: a label and bar on top, a second label and bar below, optionally
 * outlined and mirrored for right-to-left layout. ViewConfig supplies colours, sizes and flags
 * from XML. ScaleBarCalculator turns the available width into the two ScaleBarLabel values, and
 * ScaleLabelPainter holds the paints, paths and the label pair. onMeasure must run first: it
 * stores the width in the calculator, calls updateScale when the width changes and writes the
 * final width into renderer.gravity, which onDraw uses as the right edge.
 */
package com.caldeto.tc2.geofence.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.maps.ScaleBarCalculator
import app.maps.ScaleBarLabel
import app.maps.ScaleLabelPainter

/**
 * A view that draws a scale bar with distance labels.
 *
 * @param context the [Context] of the [View].
 * @param attrs a collection of attributes, which can contain styling
 * identifiers for this View.
 */
class GeofenceScaleView(context : Context, attrs : AttributeSet?) : View(context, attrs) {

    /**
     * Calculator for the bar lengths and texts; its index field holds the width last used.
     */
    val scaleMetrics : ScaleBarCalculator

    val scaleRenderer : ScaleLabelPainter

    /**
     * Width in pixels used when the parent does not fix it, taken from ViewConfig.height.
     */
    val minHeight : Int

    enum class DisplayMode {

        MILES_ONLY,
        BOTH
    }

    init {
        var displayMode = DisplayMode.MILES_ONLY
        val density = context.resources.displayMetrics.density
        scaleMetrics = ScaleBarCalculator(density)
        val config = ViewConfig(context, attrs)
        scaleRenderer = ScaleLabelPainter(config.color, config.textSize, config.strokeWidth, density, config.showLabels, config.mirrored)
        minHeight = config.height
        if (config.showBoth) {
            displayMode = DisplayMode.MILES_ONLY
        }
    }

    /**
     * Recalculates both scale labels and redraws the view.
     */
    fun updateScale() {
        // false yields the label stored first (drawn on top), true the one stored second.
        val metricLabel = scaleMetrics.calculateScaleBar(false)
        val imperialLabel = scaleMetrics.calculateScaleBar(true)

        scaleRenderer.tintState = Pair(metricLabel, imperialLabel)
        // invalidate redraws with the new labels, and requestLayout remeasures because the
        // measured width depends on the label distances.
        invalidate()
        requestLayout()
    }

    /**
     * Draws the scale on the [Canvas].
     *
     * @param canvas [Canvas] to draw on.
     */
    override fun onDraw(canvas : Canvas) {
        val renderer = scaleRenderer
        // Nothing is drawn until updateScale has stored a top label.
        val topLabel = renderer.tintState.first as ScaleBarLabel? ?: return
        // With no measured width, mirrored x values such as width - distance would be negative, so
        // mirroring is switched off until gravity is set.
        if (renderer.isRtl && renderer.gravity == 0) {
            renderer.isRtl = false
        }
        val textPaint = renderer.fillPaint
        val outlinePaint = renderer.textPaint
        if (renderer.isRtl) {
            val align = Paint.Align.RIGHT
            outlinePaint.textAlign = align
            textPaint.textAlign = align
        } else {
            val align = Paint.Align.LEFT
            outlinePaint.textAlign = align
            textPaint.textAlign = align
        }
        val mirrored = renderer.isRtl
        val width = renderer.gravity
        val outlined = renderer.useTextPaint
        val topText = topLabel.text
        // The outline paint is drawn under the fill with the text stroke width, so the filled
        // glyphs sit on top of a border.
        if (outlined) {
            outlinePaint.strokeWidth = renderer.textStrokeWidth
            canvas.drawText(topText, (if (mirrored) width else 0).toFloat(), renderer.textHeight, outlinePaint)
        }
        canvas.drawText(topText, (if (mirrored) width else 0).toFloat(), renderer.textHeight, textPaint)

        val path = renderer.arrowPath
        path.rewind()
        val offset = renderer.offsetY
        // Each x is measured from the left edge, or taken as width minus x when mirrored: e.g.
        // width 200 and topDistance 80 put the top tick at x 120.
        path.moveTo(if (mirrored) width - offset else offset, renderer.lineHeight)
        val topDistance = topLabel.distance
        path.lineTo(if (mirrored) width - topDistance else topDistance, renderer.lineHeight)
        if (outlined) {
            // When outlined, the top tick extends by offset below the text baseline.
            path.lineTo(if (mirrored) width - topDistance else topDistance, renderer.textHeight + offset)
        } else {
            path.lineTo(if (mirrored) width - topDistance else topDistance, renderer.textHeight)
        }

        val bottomLabel = (renderer.tintState.second as ScaleBarLabel?)!!
        val bottomDistance = bottomLabel.distance
        // The horizontal bar continues to the longer of the two distances; if the bottom one is
        // shorter, the pen only moves to its x to start the lower tick.
        if (bottomDistance > topDistance) {
            path.moveTo(if (mirrored) width - topDistance else topDistance, renderer.lineHeight)
            path.lineTo(if (mirrored) width - bottomDistance else bottomDistance, renderer.lineHeight)
        } else {
            path.moveTo(if (mirrored) width - bottomDistance else bottomDistance, renderer.lineHeight)
        }
        path.lineTo(if (mirrored) width - bottomDistance else bottomDistance, renderer.textHeight * 2)

        // Baseline of the bottom label: half a text height below the bar row plus one text height,
        // e.g. lineHeight 20 and textHeight 10 give 35.
        val bottomY = renderer.textHeight / 2 + (renderer.lineHeight + renderer.textHeight)
        val bottomText = bottomLabel.text
        if (outlined) {
            canvas.drawText(bottomText, (if (mirrored) width else 0).toFloat(), bottomY, outlinePaint)
        }
        canvas.drawText(bottomText, (if (mirrored) width else 0).toFloat(), bottomY, textPaint)

        if (outlined) {
            // The outline pass uses offsetX as its stroke width and adds short caps at the bar's
            // left end and the tick ends; the same path is then drawn in strokePaint on top.
            outlinePaint.strokeWidth = renderer.offsetX
            val outlinePath = renderer.tailPath
            outlinePath.rewind()
            outlinePath.moveTo((if (mirrored) width else 0).toFloat(), renderer.lineHeight)
            outlinePath.lineTo(if (mirrored) width - offset else offset, renderer.lineHeight)
            outlinePath.moveTo(if (mirrored) width - topDistance else topDistance, renderer.textHeight + offset)
            outlinePath.lineTo(if (mirrored) width - topDistance else topDistance, renderer.textHeight)
            outlinePath.moveTo(if (mirrored) width - bottomDistance else bottomDistance, renderer.textHeight * 2)
            outlinePath.lineTo(if (mirrored) width - bottomDistance else bottomDistance, renderer.textHeight * 2 + offset)
            canvas.drawPath(outlinePath, outlinePaint)
            canvas.drawPath(path, outlinePaint)
        }
        canvas.drawPath(path, renderer.strokePaint)
    }

    /**
     * Measures the view from the scale bar lengths and the label heights.
     */
    override fun onMeasure(widthMeasureSpec : Int, heightMeasureSpec : Int) {
        // Starts from minHeight; AT_MOST only lowers it, e.g. 400 with a limit of 300 becomes 300,
        // and EXACTLY always takes the given size.
        var width = minHeight
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        if (widthMode == MeasureSpec.AT_MOST && width > widthSize) {
            width = widthSize
        } else if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize
        }

        val renderer = scaleRenderer
        val dimensions = if (renderer.tintState.second == null) {
            // Only the top label
            renderer.lineHeight + renderer.strokePaint.strokeWidth
        } else {
            // Both labels
            3 * renderer.textHeight + 0.5f * renderer.textStrokeWidth
        }.toInt()

        var height = dimensions
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        if (heightMode == MeasureSpec.AT_MOST && height > heightSize) {
            height = heightSize
        } else if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize
        }

        // Recomputes the scale when the width changed.
        if (scaleMetrics.index != width) {
            // Storing the width before updateScale lets the calculator size the labels for it, and
            // the check avoids a new calculation on every measure pass with the same width.
            scaleMetrics.index = (width)
            updateScale()
        }

        // Unless the width is fixed, the view shrinks to the longer bar plus one stroke width,
        // e.g. distances 80 and 120 with stroke 3 give 123.
        if (widthMode != MeasureSpec.EXACTLY) {
            width = Math.max((renderer.tintState.first as ScaleBarLabel?)?.distance ?: 0f,
                (renderer.tintState.second as ScaleBarLabel?)?.distance ?: 0f).plus(renderer.strokePaint.strokeWidth).toInt()
        }

        // onDraw reads this value as the right edge for mirrored drawing.
        renderer.gravity = width
        setMeasuredDimension(width, height)
    }

}
