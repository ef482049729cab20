/*
 * Renders a dimmable automation switch as a ten-step seek bar between off and on images, with a
 * status line showing the level text. updateDeviceView reads the bound AutomationSwitch and styles
 * the card for online or offline. It picks bulb or shade images by device type. Then it either
 * freezes the bar behind a spinner while the update status is 1 or 4, or shows the level and
 * attaches listeners. Device levels run 0 to 99, with 99 meaning full. They are shown as 100 and
 * divided by 10 into seek steps. A released step is multiplied by 10 and sent back, with 100
 * becoming 99.
 */
package com.caldeto.tc2.automation.common.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.response.automation.AutomationSwitch
import com.caldeto.tc2.core.utils.HomeCardWidgetUtils
import androidx.core.content.ContextCompat
import util.ViewFinder

class DimmerView : AutomationDeviceBaseView {
    
    companion object {
        /**
         * Seek step for the off end; at this step the off image is disabled and the thumb hidden.
         */
        const val DEFAULT_LEVEL = 0
    }
    
    private val TAG2 = "DimmerView"

    constructor(context: Context) : super(context)

    constructor(context: Context, attrib: AttributeSet) : super(context, attrib)
    constructor(context: Context, attrib: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrib,
        defStyleAttr
    )

    override fun getLayoutResourceId(): Int = R.layout.automation_base_device_view

    override fun updateDeviceView() {
        if (mContext == null) return
        dimmerRootLayout = findViewById(R.id.dimmer_root_layout)
        rootSeekBarLayout = findViewById(R.id.automation_seekbar_layout)
        dimmerOffImageView = findViewById(R.id.dimmer_off_image_view)
        dimmerOnImageView = findViewById(R.id.dimmer_on_image_view)
        dimmerSeekBar = findViewById(R.id.dimmer_seekbar)

        // The spinner is built once and reused across redraws. The removal that follows detaches
        // it from any earlier placement, since Android will not add a view that still has a
        // parent.
        if (progressBar == null) {
            progressBar = ProgressBar(context)
            progressBar!!.id = R.id.progress_bar_id
        }
        removeProgressBar()

        dimmerSeekBar.createThumb()
        dimmerSeekBar.progressMultiplier = 10
        // The cast throws if the bound device is not an AutomationSwitch.
        val dimmerDevice: AutomationSwitch = automationDevice as AutomationSwitch
        deviceName.text = dimmerDevice.mAutomationDeviceName

        deviceStateImage.visibility = GONE
        val isOnline = ViewFinder.isOnline(dimmerDevice.mAutomationDeviceStatusID)

        // Offline hides the seek bar, the state layout and both images, and shows the offline text
        // and a red name; the online branch restores all of them.
        if(!isOnline) {
            rootSeekBarLayout.visibility = GONE
            deviceStateLayout.visibility = GONE
            dimmerOffImageView.visibility = GONE
            dimmerOnImageView.visibility = GONE
            statusUnknownLayout.visibility = View.VISIBLE
            deviceStatusAlt.visibility = View.GONE
            dimmerRootLayout.background = ContextCompat.getDrawable(context, R.drawable.automation_unknown_state_disabled_with_rounded_corner)
            mRootLayout.background = ContextCompat.getDrawable(context, R.drawable.automation_unknown_state_disabled_with_rounded_corner)
            dimmerRootLayout.setPadding(0, 0, 0, 0)
            statusUnknownOfflineText.text = context.getString(R.string.device_offline)
            deviceName.setTextColor(ContextCompat.getColor(context, R.color.inner_red))
        } else {
            rootSeekBarLayout.visibility = View.VISIBLE
            deviceStateLayout.visibility = View.VISIBLE
            dimmerOffImageView.visibility = View.VISIBLE
            dimmerOnImageView.visibility = View.VISIBLE
            deviceStatusAlt.visibility = View.VISIBLE
            statusUnknownLayout.visibility = View.GONE
            dimmerRootLayout.background = ContextCompat.getDrawable(context, R.drawable.selector_white_enabled_automation_state)
            mRootLayout.background = ContextCompat.getDrawable(context, R.drawable.selector_white_enabled_automation_state)
            deviceName.setTextColor(ContextCompat.getColor(context, R.color.black_87_opacity))
        }
        dimmerRootLayout.isEnabled = isOnline


        mSwitchContainerLayout.visibility = GONE
        customSwitch.visibility = GONE

        // Type 201 gets shade images and is also passed as the shade flag to getLevelText. Type
        // 200 gets bulb images. Any other type keeps whatever images were set before.
        when (dimmerDevice.mAutomationDeviceType) {
            200 -> {
                dimmerOnImageView.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.dimmer_bulb_on_image_selector)
                )
                dimmerOffImageView.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.dimmer_bulb_off_image_selector)
                )
            }

            201 -> {
                dimmerOnImageView.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.dimmer_shade_on_image_selector)
                )
                dimmerOffImageView.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.dimmer_shade_off_image_selector)
                )
            }
        }

        var level = dimmerDevice.mSwitchLevel

        // 99 is the full level, so it is shown as 100; otherwise 99 / 10 would give step 9 instead
        // of 10.
        if (level == 99) {
            level += 1
        }

        val deviceStatus = ViewFinder.getLevelText(
            level,
            context,
            (dimmerDevice.mAutomationDeviceType == 201)
        )
        deviceStatusAlt.text = deviceStatus

        when (dimmerDevice.mUpdateStatus) {
            // While the status is 1 or 4, the bar is frozen: it is disabled, its listener is
            // removed and its thumb hidden. The spinner sits over the thumb and the status line
            // reads applying changes.
            1, 4 -> {
                dimmerSeekBar.setEnabled(false)
                dimmerSeekBar.setOnSeekBarChangeListener(null)
                dimmerSeekBar.thumb?.mutate()?.alpha = 0
                removeProgressBar()

                val pbSpinnerSize: Int = context.resources.getDimension(R.dimen.seekbar_progressbar_width_height).toInt()
                val layoutParams = FrameLayout.LayoutParams(pbSpinnerSize, pbSpinnerSize)
                layoutParams.topMargin = context.resources.getDimension(R.dimen.seekbar_progressbar_top_margin).toInt()

                // Progress is set to the step stored when the user released the bar, before the
                // thumb bounds are read, so the spinner lands at the requested level.
                dimmerSeekBar.progress = dimmerDevice.dimmerSeekLevel
                val leftMargin: Int = dimmerSeekBar.thumb.bounds.left - context.resources.getDimension(R.dimen.seekbar_progress_left_margin_correction).toInt()
                layoutParams.leftMargin = leftMargin
                // The removeProgressBar call just above guarantees that the reused spinner has no
                // parent here.
                rootSeekBarLayout.addView(progressBar, layoutParams)
                dimmerSeekBar.inProgress = true
                deviceStatusAlt.text = context.getString(R.string.applying_changes)
            }

            else -> {
                dimmerSeekBar.isEnabled = true
	            dimmerSeekBar.inProgress = false
	            removeProgressBar()
                // Integer division maps the level to a step: for example, 45 gives step 4 and 100
                // gives step 10.
                setProgressData(level / 10)

                if(isOnline) {
                    // setClickListeners checks reachability again on its own.
                    setClickListeners()
                }
            }
        }
    }

    fun removeProgressBar() {
		// removeViewInLayout detaches the spinner without requesting a new layout pass; nothing
		// happens when the spinner was never added.
		if (progressBar?.parent != null) {
			rootSeekBarLayout.removeViewInLayout(progressBar)
		}
	}


    override fun setClickListeners() {
        val statusId = automationDevice?.mAutomationDeviceStatusID
        // The !! throws when no device is bound; offline devices get no seek listener.
        if(ViewFinder.isOnline(statusId!!)) {
            val dimmerDevice: AutomationSwitch = automationDevice as AutomationSwitch
            dimmerSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, step: Int, fromUser: Boolean) {
                    Log.d("Progress", ">>> onProgressChanged dim = $step")

                    // Progress values outside 0..max are ignored. Each accepted step redraws the
                    // images, thumb and level text live while dragging, without sending anything.
                    if (step >= 0 && step <= dimmerSeekBar.max) {
                        val level = step * 10
                        setProgressData(step)
                        seekBar.secondaryProgress = step
                        dimmerOffImageView.isEnabled = step != 0
                        dimmerOnImageView.isEnabled = step != 10
                        val isDimmerShade = dimmerDevice.mAutomationDeviceType == 201
                        val deviceStatus = ViewFinder.getLevelText(level, context, isDimmerShade)
                        deviceStatusAlt.text = deviceStatus
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // The stored 99 is treated as 100 so it can be compared with progress * 10;
                    // releasing on step 10 when the device is already at 99 sends nothing.
                    val previousLevel = if (dimmerDevice.mSwitchLevel == 99) 100 else dimmerDevice.mSwitchLevel
                    val currentLevel = seekBar.progress * 10
                    if (previousLevel != currentLevel) {
                        val seekLevel = seekBar.progress
                        val device = automationDevice as AutomationSwitch
                        // The step is kept on the device so that a redraw during the pending
                        // update can place the bar and spinner at the requested position.
                        device.dimmerSeekLevel = seekLevel
                        var level = seekBar.progress * 10
                        // full level is sent as 99
                        if (100 == level) {
                            level--
                        }

                        // Home card logging happens before the level is sent.
                        if(fromHomeCard) {
                            HomeCardWidgetUtils.logDeviceOperation(automationDevice as AutomationSwitch)
                        }

                        sendDimmerLevel(device, level)
                    }
                }
            })
        }
    }

    /**
     * Used by both the redraw and the drag listener. It sets the progress, disables the image for
     * whichever end is reached and hides the thumb at steps 0 and 10. For example, step 10
     * disables the on image and hides the thumb, while step 5 keeps both images enabled and the
     * thumb visible.
     */
    private fun setProgressData(step: Int) {
        dimmerSeekBar.progress = step
        dimmerOffImageView.isEnabled = step != DEFAULT_LEVEL
        dimmerOnImageView.isEnabled = step != 10
        dimmerSeekBar.createThumb()
        if ((step == DEFAULT_LEVEL || step == 10) && dimmerSeekBar.thumb != null) {
            // mutate() keeps the alpha change on this thumb instead of on drawable state it may
            // share with others.
            dimmerSeekBar.thumb?.mutate()?.alpha = 0
        }
    }
}
