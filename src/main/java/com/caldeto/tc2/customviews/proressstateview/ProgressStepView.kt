/*
 * Draws a horizontal row of step icons with names beneath and connector lines between them, and
 * animates the connector as the current step moves forward or back. The width is split into
 * stepCount equal columns; each icon and name at or before currentPosition uses the enabled look,
 * and connectors before it are drawn in the enabled color over gray ones. A caller sets direction
 * and posts a transition task, which advances animationProgress each frame and redraws until it
 * passes 1, then moves currentPosition by one. Taps go through a GestureDetector and are matched
 * against the icon bounds recorded by the last draw.
 */
package com.caldeto.tc2.customviews.proressstateview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.util.SparseIntArray
import android.view.GestureDetector
import android.view.GestureDetector.OnGestureListener
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import com.caldeto.tc2.R
import androidx.core.content.ContextCompat
import app.progress.ProgressStepItem

/**
 * Custom progress step view which is used to show user settings steps
 * Circle icons will be added with text(step names)
 */
class ProgressStepView : View, OnGestureListener, OnTouchListener {
    enum class Direction {
        FORWARD,
        REVERSE,
        NONE
    }

    private var steps: MutableList<ProgressStepItem>? = null
    /**
     * Must be nonzero and no larger than the size of steps before the view draws, because onDraw
     * divides the width by it and indexes steps up to it.
     */
    var stepCount = 0
    private var stepWidth = 0
    private var animationProgress = 0f
    private val animationInterval: Long = 10
    /**
     * Each frame adds 1/30 to animationProgress, and frames are posted 10 ms apart, so a
     * transition takes about 30 frames, roughly 300 ms plus scheduling delay.
     */
    private val frameFraction: Float = 1f / 30L
    private val textPaint = Paint()
    private val disabledColor: Int
    private val enabledColor: Int
    private val disabledPaint = Paint()
    private val enabledPaint = Paint()
    private val circleRadius: Int
    private val textOffset: Int
    /**
     * The currentStep setter also writes this value, so outside code can change it despite the
     * private setter.
     */
    var currentPosition = 0
        private set

    private var stepListener: StepListener? = null
    /**
     * Maps a step index to the value passed to onStepClicked. SparseIntArray returns 0 for an
     * index with no entry, and the constructor seeds only index 0, with 1.
     */
    var stepCounter: SparseIntArray
    /**
     * Must be set before a task is posted: onDraw uses it to choose which connector is drawn
     * partly, and finishAnimation uses it to choose which task to cancel.
     */
    var direction: Direction = Direction.NONE

    var stepItems: MutableList<ProgressStepItem>?
        get() = steps
        set(value) { steps = value }

    var currentStep: Int
        get() = currentPosition
        set(value) { currentPosition = value }

    val animationRunnable: Runnable
        get() = forwardTask

    /**
     * Reposts itself through the view's handler every 10 ms until progress passes 1. It then
     * advances currentPosition, resets direction and progress, and stops. Calling invalidate on
     * each frame lets onDraw show the growing connector.
     */
    private val forwardTask: Runnable = object : Runnable { override fun run() {
        animationProgress += frameFraction
        if (animationProgress > 1) {
            currentPosition++
            direction = Direction.NONE
            animationProgress = 0f
        } else {
            handler.postDelayed(this, animationInterval)
        }
        invalidate()
    } }

    /**
     * Mirror of the forward task that moves currentPosition back by one when it finishes.
     */
    private val reverseTask: Runnable = object : Runnable { override fun run() {
        animationProgress += frameFraction
        if (animationProgress > 1) {
            currentPosition--
            direction = Direction.NONE
            animationProgress = 0f
        } else {
            handler.postDelayed(this, animationInterval)
        }
        invalidate()
    } }

    private val gestureDetector: GestureDetector

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        disabledColor = ContextCompat.getColor(context, R.color.stepview_disabled_color)
        enabledColor = ContextCompat.getColor(context, R.color.stepview_enabled_color)
        stepCounter = SparseIntArray()
        direction = Direction.NONE
        // Attributes are read by their position in the styleable array, each defaulting to 0 px,
        // and the array is recycled after all four are read.
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ProgressStepView)
        //Reading attributes defined in attribute set
        circleRadius = typedArray.getDimensionPixelSize(1, 0)
        textOffset = typedArray.getDimensionPixelSize(2, 0)
        val textSize = typedArray.getDimensionPixelSize(3, 0)
        val borderSize = typedArray.getDimensionPixelSize(0, 0)
        typedArray.recycle()

        //Initialising paints with default colors and styles
        textPaint.textSize = textSize.toFloat()
        disabledPaint.color = disabledColor
        disabledPaint.style = Paint.Style.STROKE
        disabledPaint.strokeWidth = borderSize.toFloat()
        enabledPaint.color = enabledColor
        enabledPaint.style = Paint.Style.STROKE
        enabledPaint.strokeWidth = borderSize.toFloat()
        setOnTouchListener(this)
        gestureDetector = GestureDetector(context, this)
        stepCounter.put(currentPosition, 1)
    }

    private fun drawConnector(index: Int, paint: Paint, rect: Rect, canvas: Canvas?) {
        if (canvas != null) {
            // The line runs from the right edge of circle index to the left edge of circle index+1
            // at the vertical center. For example, with stepWidth 300 and radius 50, the first
            // connector spans x 200 to 400.
            canvas.drawLine(rect.exactCenterX() + circleRadius,
                    rect.exactCenterY(),
                    getStepRect(index + 1).exactCenterX() - circleRadius,
                    rect.exactCenterY(),
                    paint)
        }
    }

    private fun getStepRect(index: Int): Rect {
        // Column index spans x from index*stepWidth to (index+1)*stepWidth over the full height.
        // stepWidth is set only in onDraw, so before the first draw each rect has zero width.
        return Rect(index * stepWidth,
                0,
                (index + 1) * stepWidth,
                height)
    }

    /**
     * Jumps a running transition to its end: it cancels the pending frames of the task that
     * matches direction and applies the same position change that task would make. With direction
     * NONE it only resets and redraws.
     */
    fun finishAnimation() {
        if (direction == Direction.FORWARD) {
            handler.removeCallbacks(forwardTask)
            currentPosition++
        } else if (direction == Direction.REVERSE) {
            handler.removeCallbacks(reverseTask)
            currentPosition--
        }
        direction = Direction.NONE
        animationProgress = 0f
        invalidate()
    }

    /**
     * Position the view will hold once any running transition completes, the same value
     * finishAnimation would leave.
     */
    val currentPosOnOrientationChange: Int
        get() = when (direction) {
            Direction.FORWARD -> currentPosition + 1
            Direction.REVERSE -> currentPosition - 1
            Direction.NONE -> currentPosition
        }

    override fun onDown(e: MotionEvent): Boolean {
        Log.d(TAG, "onDown")
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Recomputed on each draw so width changes are picked up; integer division leaves any
        // remainder unused at the right.
        stepWidth = width / stepCount
        for (i in 0 until stepCount) {
            var enabledText = false
            val stepItem = steps!![i]
            val rect = getStepRect(i)
            val drawable = ContextCompat.getDrawable(context, if (i <= currentPosition) stepItem.enabledIconId else stepItem.disabledIconId)
            val circleRect = Rect((rect.exactCenterX() - circleRadius).toInt(),
                    (rect.exactCenterY() - circleRadius).toInt(),
                    (rect.exactCenterX() + circleRadius).toInt(),
                    (rect.exactCenterY() + circleRadius).toInt())
            drawable?.bounds = circleRect
            // The bounds stored here are what onSingleTapUp hit-tests, so a tap can match a step
            // only after that step has been drawn.
            stepItem.drawableRect = circleRect
            drawable?.draw(canvas)
            // Each connector is first drawn gray, and the enabled connectors below are painted
            // over them.
            if (i in 0..stepCount - 2) drawConnector(i, disabledPaint, rect, canvas)
            if (i <= currentPosition) enabledText = true
            // The name starts 1.2 radii left of the column center, and its baseline sits 1.5 radii
            // below the center plus textOffset.
            val xTextPos = rect.centerX() - (circleRadius * 1.2).toFloat()
            val yTextPos = (rect.exactCenterY() + circleRadius * 1.5).toFloat()
            textPaint.color = if (enabledText) enabledColor else disabledColor
            canvas.drawText(stepItem.stepName, xTextPos, yTextPos + textOffset, textPaint)
        }
        // During a reverse, the connector into currentPosition is left to the partial line below,
        // so the full enabled connectors stop one step earlier.
        val line_end = if (direction == Direction.REVERSE) currentPosition - 1 else currentPosition
        val enabledLinePaint = enabledPaint
        for (i in 0 until line_end) {
            drawConnector(i, enabledLinePaint, getStepRect(i), canvas)
        }
        // Connector of the step transition in progress, drawn up to the current animation fraction
        if (direction != Direction.NONE) {
            val i: Int = if (direction == Direction.FORWARD) {
                currentPosition
            } else {
                currentPosition - 1
            }
            val progress = if (direction == Direction.REVERSE) 1f - animationProgress else animationProgress
            val rect = getStepRect(i)
            val x1 = rect.exactCenterX() + circleRadius
            val x2 = getStepRect(i + 1).exactCenterX() - circleRadius
            // A forward transition grows the line from circle i toward circle i+1, and a reverse
            // shrinks it because progress is 1 minus the fraction. With x1 at 200 and x2 at 400, a
            // progress of 0.25 ends the line at 250.
            val dx = x1 - (x1 - x2) * progress
            canvas.drawLine(x1, rect.exactCenterY(), dx, rect.exactCenterY(), enabledLinePaint)
        }
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent,
                         velocityX: Float, velocityY: Float): Boolean {
        // Flings and scrolls are consumed without any effect.
        return true
    }

    override fun onLongPress(e: MotionEvent) {
        Log.d(TAG, "onLongPress")
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent,
                          distanceX: Float, distanceY: Float): Boolean {
        return true
    }

    override fun onShowPress(e: MotionEvent) {
        Log.d(TAG, "onShowPress")
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        Log.d(TAG, "onSingleTapUp")
        var currentProgressItem: ProgressStepItem
        if (steps != null) {
            for (i in 0 until steps!!.size) {
                currentProgressItem = steps!![i]
                // Each step whose drawn icon bounds contain the tap reports its stepCounter value,
                // not its index, to the listener.
                if (currentProgressItem.drawableRect?.contains(e.x.toInt(), e.y.toInt())!!) {
                    if (stepListener != null) {
                        stepListener?.onStepClicked(stepCounter[i])
                    }
                }
            }
        }
        return true
    }

    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        if (null != motionEvent) {
            gestureDetector.onTouchEvent(motionEvent)
        }
        // Always returns true, so the view keeps receiving the whole gesture and every event
        // passes through the detector.
        return true
    }

    interface StepListener {
        fun onStepClicked(position: Int)
    }

    fun setListener(stepListener: StepListener?) {
        this.stepListener = stepListener
    }

    companion object {
        private val TAG = ProgressStepView::class.java.simpleName
    }
}
