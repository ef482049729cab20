/*
 * Inflates the live-view control strip into itself and wires its calendar, live, minus and plus
 * buttons and its slider to a ScrubberControls listener that arrives later through setListener.
 * Minus and plus step a value by one through adjustValue, which reads and writes that value
 * differently by screen orientation. After each step, a button is enabled only while the value can
 * still move in its direction. Clicks made before setListener runs do nothing, because every
 * listener call is null-safe.
 */
package com.caldeto.tc2.video.unicorn.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.unicorn.ui.ActionDownTouchListener
import app.unicorn.ui.FenixPortraitSeekListener
import app.unicorn.ui.ScrubberControls
import com.caldeto.tc2.R

open class FenixAdditionalControlsPortraitView : ConstraintLayout {
    companion object {
        const val DEFAULT_STATE = 0
    }

    lateinit var calendarButton: ImageView
    lateinit var livestreamButton: ImageView
    lateinit var minusButton: ImageView
    lateinit var plusButton: ImageView
    var mSlider: SeekBar? = null
    internal var listener: ScrubberControls? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Called from init with the inflated root, so the lateinit buttons are bound before any other
     * method touches them.
     */
    fun setup(view: View) {
        calendarButton = view.findViewById(R.id.calendarIcon)
        livestreamButton = view.findViewById(R.id.liveStreamIcon)
        minusButton = view.findViewById(R.id.minusIcon)
        plusButton = view.findViewById(R.id.plusIcon)
        mSlider = view.findViewById(R.id.slider)
        calendarButton.setOnClickListener { listener?.jumpToDateInPlayback() }
        livestreamButton.setOnClickListener { listener?.jumpToLive() }
        minusButton.setOnClickListener { adjustValue(-1) }
        plusButton.setOnClickListener { adjustValue(1) }
        mSlider?.let {
            it.setOnTouchListener(ActionDownTouchListener())
            it.setOnSeekBarChangeListener(FenixPortraitSeekListener(this@FenixAdditionalControlsPortraitView))
        }
    }

    fun adjustValue(delta: Int) {
        // Landscape takes the value from the listener and clamps it to 1..10. With progress 10 and
        // delta 1, the sum 11 clamps to 10, so plus is disabled. A null listener or result falls
        // back to 1.0.
        val isLandscape = (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        if (isLandscape) {
            val value: Number = listener?.getProgress() ?: 1.0
            val cache = (value.toFloat() + delta.toFloat()).coerceIn(1.0f, 10.0f)
            if (cache != value) {
                listener?.setState(cache.toInt())
            }
            this.plusButton.isEnabled = cache < 10f
            this.minusButton.isEnabled = cache > 1f
        } else {
            // Portrait steps the slider itself, clamped to 0..max (10 when there is no slider). It
            // calls setState even when clamping left the value unchanged: progress 0 with delta -1
            // stays 0 and disables minus.
            val max = mSlider?.max ?: 10
            val cache = ((mSlider?.progress ?: 0) + delta).coerceIn(0, max)
            mSlider?.progress = cache
            this.plusButton.isEnabled = cache < max
            this.minusButton.isEnabled = cache > 0
            listener?.setState(cache)
        }
    }

    fun setControlsVisible(visible: Boolean) {
        // The buttons are hidden with GONE, but the slider is only disabled, so it keeps its place
        // in the layout.
        minusButton.visibility = if (visible) View.VISIBLE else View.GONE
        calendarButton.visibility = if (visible) View.VISIBLE else View.GONE
        plusButton.visibility = if (visible) View.VISIBLE else View.GONE
        livestreamButton.visibility = if (visible) View.VISIBLE else View.GONE
        mSlider?.let {
            it.isEnabled = visible
        }
    }

    fun setButtonEnabled(enabled: Boolean) {
        calendarButton.isEnabled = enabled
        livestreamButton.isEnabled = enabled
        minusButton.isEnabled = enabled
        plusButton.isEnabled = enabled
        mSlider?.isEnabled = enabled
    }

    fun setListener(listener: ScrubberControls) {
        this.listener = listener
    }

    init {
        // With attachToRoot true, inflate returns this view, so setup searches this layout's own
        // children.
        val view = LayoutInflater.from(context).inflate(R.layout.fenix_watchlive_layout, this, true)
        setup(view)
    }
}
