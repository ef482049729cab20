/*
 * Builds a slide-to-confirm control from stacked child views and drives it from its own touch
 * listener. initViews layers a gray track, a white progress fill, a shimmering hint text and a
 * white thumb holding an arrow. onTouch drags the thumb along the x axis and stretches the fill to
 * the thumb's right edge. On release the swipe either completes or the thumb animates back to the
 * left. The optional SwipeButtonListener hears about touch state and completion, and after a
 * completed swipe the enabled flag is cleared, so later drags and releases leave the thumb where
 * it is.
 */
package com.caldeto.tc2.customviews

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import com.caldeto.tc2.R
import com.caldeto.tc2.customviews.shimmerview.RunnableShimmerCallback
import com.caldeto.tc2.customviews.shimmerview.ShimmerAnimationState
import com.caldeto.tc2.customviews.shimmerview.ShimmerEffectTextView
import com.caldeto.tc2.customviews.shimmerview.ShimmerPainter
import androidx.core.content.ContextCompat

/**
 * Custom swipe button class
 * This needs to be used when user have to swipe from left to right to proceed action
 */
class SwipeButton : RelativeLayout, OnTouchListener {
    private val TAG = SwipeButton::class.java.simpleName
    private var thumbView: RelativeLayout? = null
    /**
     * Padding in pixels applied to all four sides of both the hint text and the status text.
     */
    private val textPadding = 35
    /**
     * Left x of the thumb, captured on the first move of a drag; the thumb follows the finger only
     * once the finger is more than half a thumb width past this point. A value whose integer part
     * is zero counts as unset and is captured again on the next move.
     */
    var startX = 0f
    private var swipeListener: SwipeButtonListener? = null
    private var progressView: View? = null
    /**
     * Cleared once a swipe completes; while it is false, moves and releases no longer shift the
     * thumb or the fill, but a touch-down still reports to the listener.
     */
    @JvmField var enabled = true
    private var arrowView: ImageView? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
        setOnTouchListener(this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
        setOnTouchListener(this)
    }

    /**
     * progress view which will be shown as swipe progress
     */
    private fun addProgressView() {
        if (null == progressView) {
            progressView = View(context)
        }
        if (null != progressView) {
            progressView!!.background = ContextCompat.getDrawable(context, R.drawable.swipe_bg_shape_white)
        }
        // The fill is a square the size of the thumb, vertically centered, so at the left end it
        // sits exactly under the thumb; drags later widen it.
        val layoutParams = LayoutParams(resources.getDimension(R.dimen.swipe_button_width_height).toInt(),
                resources.getDimension(R.dimen.swipe_button_width_height).toInt())
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, TRUE)
        if (null != progressView && progressView!!.visibility == VISIBLE) {
            this.removeView(progressView)
        }
        // Index 1 places the fill above the gray track added first and below the hint layer that
        // addSlideText(false) added just before; this insertion shifts the hint layer up to index
        // 2.
        this.addView(progressView, 1, layoutParams)
    }

    // initViews
    fun initViews(context: Context) {
        // Children are added in drawing order: track, hint, fill (inserted under the hint), and
        // the thumb last so it draws on top and is the view onTouch moves.
        val contentView = RelativeLayout(context)
        var layoutParams = LayoutParams(LayoutParams.MATCH_PARENT,
                resources.getDimension(R.dimen.swipe_button_height).toInt())
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE)
        contentView.background = ContextCompat.getDrawable(context, R.drawable.swipe_bg_shape_gray)
        addView(contentView, layoutParams)
        addSlideText(false)
        addProgressView()
        thumbView = RelativeLayout(context)
        layoutParams = LayoutParams(resources.getDimension(R.dimen.swipe_button_width_height).toInt(),
                resources.getDimension(R.dimen.swipe_button_width_height).toInt())
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, TRUE)
        if (null != thumbView) {
            thumbView!!.background = ContextCompat.getDrawable(context, R.drawable.swipe_bg_shape_white)
        }
        addView(thumbView, layoutParams)
        arrowView = ImageView(context)
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE)
        if (null != arrowView) {
            arrowView!!.setImageResource(R.drawable.ic_swipe_button_arrow_right)
        }
        thumbView?.addView(arrowView, layoutParams)
    }

    /**
     * Add shimmer text on the screen
     */
    private fun addSlideText(addToLayout: Boolean) {
        // The same setup serves two texts. With addToLayout false it is the white hint inside a
        // full-size layer whose left margin equals the thumb width, so the hint is centered in the
        // track to the right of the thumb. With true it is the status text, added centered
        // directly on this view above every earlier child.
        val anotherTv = ShimmerEffectTextView(context)
        val paint = anotherTv.paint
        val painter = ShimmerPainter(anotherTv, paint)
        anotherTv.shimmerPainter = painter
        painter.baseColor = anotherTv.currentTextColor

        val rLayoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT)
        anotherTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.rapid_alarm_text_size))
        rLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE)
        anotherTv.setPadding(textPadding, textPadding, textPadding, textPadding)

        if (addToLayout) {
            anotherTv.text = context.getString(R.string.sending_alarm)
            anotherTv.setTextColor(ContextCompat.getColor(context, R.color.verify_cancel_button_disabled))

            addView(anotherTv, rLayoutParams)
        } else {
            val slideToText = RelativeLayout(context)
            val relParams = RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT)
            relParams.setMargins(resources.getDimension(R.dimen.swipe_button_width_height).toInt(), 0, 0, 0)

            addView(slideToText, relParams)

            anotherTv.text = context.getString(R.string.slide_to_dispatch)
            anotherTv.setTextColor(ContextCompat.getColor(context, R.color.white))
            slideToText.addView(anotherTv, rLayoutParams)
        }

        val state = ShimmerAnimationState()
        // If the text view is not yet set up, the shimmer start is handed to its setup callback;
        // otherwise it runs at once.
        if (state.animator?.isRunning != true) {
            val deferredShimmerAction = Runnable { state.startAnimation(anotherTv) }

            // Start the shimmer only once the text view has been set up
            if (!anotherTv.isSetUp()) {
                anotherTv.setAnimationSetupCallback(RunnableShimmerCallback(deferredShimmerAction))
            } else {
                deferredShimmerAction.run()
            }
        }
    }

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (MotionEvent.ACTION_DOWN == event?.action) {
            // A press counts only if it lands at or left of the thumb's right edge; this listener
            // returns false for presses further right, so it does not claim them as the start of a
            // drag.
            val status: Boolean = event.x <= thumbView?.x!! + thumbView?.width!!
            Log.d(TAG, "TOUCH_DOWN value $status")
            if (status && swipeListener != null) {
                swipeListener?.onSwipeStateChanged(status)
            }
            return status
        } else if (MotionEvent.ACTION_MOVE == event?.action) {
            if (enabled) {
                // The thumb's starting x is captured on the first move of the drag.
                if (0 == startX.toInt()) {
                    startX = thumbView!!.x
                }
                // Example: with a thumb width of 100 and a view width of 600, a finger at x 300
                // puts the thumb at 250, centered under the finger. The second check keeps the
                // thumb's right edge from passing the view's edge.
                if (event!!.x > startX + thumbView!!.width / 2 && event.x + thumbView!!.width / 2 < width) {
                    thumbView!!.x = event.x - thumbView!!.width / 2
                }
                // Once the finger passes the point where a centered thumb would overflow, the
                // thumb snaps flush to the right end, which is the position the release check
                // treats as complete.
                if (event.x + thumbView!!.width / 2 > width
                        && thumbView!!.x + thumbView!!.width / 2 < width) {
                    thumbView!!.x = (width - thumbView!!.width).toFloat()
                }
                // A finger within half a thumb width of the left edge snaps the thumb flush left.
                if (event.x < thumbView!!.width / 2 && thumbView!!.x > 0) {
                    thumbView!!.x = 0f
                }
                val layoutParams = progressView?.layoutParams
                // The fill width is the finger x plus half a thumb width, which matches the
                // thumb's right edge while the thumb follows the finger (300 + 50 = 350 in the
                // example above). The width is not clamped to the view width.
                if (null != layoutParams) layoutParams.width = event.x.toInt() + thumbView?.width!! / 2
                progressView?.requestLayout()
            }
        } else if (MotionEvent.ACTION_UP == event?.action || MotionEvent.ACTION_CANCEL == event?.action) {
            if (enabled) {
                // Completion needs a real ACTION_UP with the thumb's right edge at or beyond the
                // view width; a cancel always takes the snap-back branch.
                if (MotionEvent.ACTION_UP == event?.action && thumbView!!.x + thumbView!!.width >= width) {
                    if (swipeListener != null) {
                        // The listener first hears that touching ended; the control is then
                        // disabled, the arrow is removed and the status text is laid over it, and
                        // onSwipeCompleted comes last.
                        swipeListener?.onSwipeStateChanged(false)
                    }
                    enabled = false
                    arrowView?.setImageDrawable(null)
                    addSlideText(true)
                    if (swipeListener != null) {
                        swipeListener?.onSwipeCompleted()
                    }
                } else {
                    if (swipeListener != null) {
                        swipeListener?.onSwipeStateChanged(false)
                    }
                    // Snap-back moves the thumb x linearly from where it is to 0 over 200 ms. Each
                    // frame sets the fill width to the thumb x plus the thumb width, so the fill
                    // keeps ending at the thumb's right edge.
                    val set = AnimatorSet()
                    val valueAnimator = ValueAnimator
                            .ofFloat(thumbView!!.x, 0f)
                    valueAnimator.interpolator = LinearInterpolator()
                    valueAnimator.addUpdateListener { animation ->
                        thumbView?.x = (animation.animatedValue as Float)
                        val params = progressView?.layoutParams
                        if (null != params) params.width = (animation.animatedValue as Float).toInt() + thumbView!!.width
                        progressView?.requestLayout()
                    }
                    valueAnimator.duration = 200
                    set.play(valueAnimator)
                    set.start()
                }
            }
        }
        Log.d(TAG, "returned value " + onTouchEvent(event))
        // For moves and releases the return value comes from the view's own onTouchEvent.
        return onTouchEvent(event)
    }

    /**
     * listener which needs to be set on touch event
     */
    fun setListner(swipeButtonListener: SwipeButtonListener) {
        // Only one listener is held, and a later call replaces the earlier one.
        swipeListener = swipeButtonListener
    }

    /**
     * listener for swipe action
     */
    interface SwipeButtonListener {
        /**
         * isTouched is true for an accepted press and false for each release or cancel while the
         * control is enabled.
         */
        fun onSwipeStateChanged(isTouched: Boolean)
        fun onSwipeCompleted()
    }
}
