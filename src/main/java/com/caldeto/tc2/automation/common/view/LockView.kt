/*
 * Draws a lock device card with a toggle switch whose checked state and status text come from the
 * lock state and update status. updateDeviceView first chooses between an idle mode and a pending
 * mode. In idle mode the switch is shown and listeners are attached; in pending mode a spinner and
 * a locking or unlocking text appear. updateStatusViews then applies reachability styling last, so
 * its offline or jammed text overrides the state text. bindDevice runs the base binding before
 * swapping in the lock thumb and track drawables.
 */
package com.caldeto.tc2.automation.common.view

import android.content.Context
import android.util.AttributeSet
import com.caldeto.tc2.R
import com.caldeto.tc2.automation.common.data.model.AutomationDevice
import com.caldeto.tc2.core.data.model.response.automation.AutomationLock
import app.ui.base.BaseView
import androidx.core.content.ContextCompat
import util.ViewFinder

open class LockView : AutomationDeviceBaseView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrib: AttributeSet) : super(context, attrib)

    constructor(context: Context, attrib: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrib,
        defStyleAttr
    )

    override fun getLayoutResourceId(): Int = R.layout.automation_header_row_item

    override fun updateDeviceView() {
        if (mContext == null) return
        // Holds the string resource for the pending text; it is only set in the pending branch.
        var pState = 0
        val device: AutomationLock? = automationDevice as? AutomationLock
        // Nothing is updated when the bound device is not an AutomationLock.
        device?.apply {
            val isOnline: Boolean
            deviceName.text = automationDevice!!.mAutomationDeviceName
            deviceStateImage.visibility = GONE
            // Whether the battery warning shows also depends on the reachability of the status ID.
            setLowBatteryVisible(mBatteryState, ViewFinder.isOnline(mAutomationDeviceStatusID))
            val currentLockState = mLockState
            // true when no update is pending and the lock is not locking or unlocking
            val intermediateState: Boolean = automationDevice?.mUpdateStatus != 1 &&
                    automationDevice?.mUpdateStatus != 4 &&
                    currentLockState != 101 &&
                    currentLockState != 100

            // Listeners are attached only in this branch, so the switch cannot be toggled while a
            // change is pending; the checked state is set with the listener off, so a redraw sends nothing.
            customSwitch.setOnCheckedChangeListener(null)
            if (intermediateState) {
                mSwitchContainerLayout.visibility = VISIBLE
                customSwitch.visibility = VISIBLE
                // In this branch isOnline holds the switch's checked state, which is true for any
                // lock state other than 1. For example, state 0 checks the switch and shows
                // unlocked, while state 1 leaves it unchecked and shows locked.
                isOnline =
                    currentLockState == 0 || currentLockState != 1
                customSwitch.isChecked = isOnline
                deviceStatusAlt.text = mContext!!.getString(
                    if (currentLockState != 0 && currentLockState == 1) {
                        R.string.locked
                    } else {
                        R.string.unlocked
                    }
                )
                hideProgressBar();
                setClickListeners()
            } else {
                // In the pending branch the switch is checked for states 100 and 1. The text reads
                // locking for states 0 and 101, and unlocking for any other state.
                isOnline =
                    currentLockState == 100 || currentLockState == 1
                customSwitch.isChecked = isOnline;
                showProgressBar(mContext!!, isOnline);
                if ((currentLockState == 0)) {
                    pState = R.string.locking;
                } else if (currentLockState == 101) {
                    pState = R.string.locking;
                } else {
                    pState = R.string.unlocking;
                }
                deviceStatusAlt.text = mContext!!.getString(pState);
            }

            // This runs after the state branch, so its jammed or offline handling overrides the
            // text set above.
            updateStatusViews(automationDevice?.mAutomationDeviceStatusID, this);
        }

    }

    override fun bindDevice(device: AutomationDevice, baseView: BaseView?, animate: Boolean) {
        super.bindDevice(device, baseView, animate)
        // The lock drawables are applied only after the base binding has run.
        setUpCustomSwitch(context)
    }

    open fun updateStatusViews(statusId: Int?, device: AutomationLock) {
	    if (mContext == null) return
	    // Status IDs 0 and 3 count as reachable. Any other value, including null, gets the offline
	    // layout with an unclickable switch. Status 3 also replaces the state text with the jammed
	    // message in red.
	    if ((statusId != null && statusId == 0) || (statusId != null && statusId == 3)) {
		    customSwitch.isClickable = true
		    statusUnknownLayout.visibility = GONE
		    deviceStatusAlt.visibility = VISIBLE
		    if (3 == statusId) {
			    deviceStatusAlt.text = mContext?.getString(R.string.lock_jammed)
			    deviceStatusAlt.setTextColor(ContextCompat.getColor(mContext!!, R.color.armed_state_red))
		    } else {
			    // The colour is reset here because the same view may have shown the red jammed
			    // text earlier.
			    deviceStatusAlt.setTextColor(ContextCompat.getColor(mContext!!, R.color.black_54_opacity))
		    }
		    mRootLayout.isEnabled = true
		    deviceStateLayout.visibility = VISIBLE
		    deviceName.setTextColor(ContextCompat.getColor(mContext!!, R.color.black_87_opacity))
		    mRootLayout.background = ContextCompat.getDrawable(context, R.drawable.selector_white_enabled_automation_state)
	    } else {
		    customSwitch.isClickable = false
		    statusUnknownLayout.visibility = VISIBLE
		    statusUnknownOfflineText.text = mContext!!.getString(R.string.device_offline)
		    deviceStatusAlt.visibility = GONE
		    mRootLayout.isEnabled = false
		    deviceStateLayout.visibility = GONE
		    deviceName.setTextColor(ContextCompat.getColor(mContext!!, R.color.inner_red))
		    mRootLayout.background = ContextCompat.getDrawable(context, R.drawable.automation_unknown_state_disabled_with_rounded_corner)
	    }
    }

    /**
     * Open so that subclasses can supply other switch drawables.
     */
    open fun setUpCustomSwitch(context: Context) {
        customSwitch.setThumbDrawable(ContextCompat.getDrawable(context, R.drawable.lock_switch_thumb_drawable_selector))
        customSwitch.setTrackDrawable(ContextCompat.getDrawable(context, R.drawable.lock_switch_tracker_drawable_selector))
    }

    override fun setClickListeners() {
        val statusId = automationDevice?.mAutomationDeviceStatusID
        // The !! throws when no device is bound; offline locks get no listeners from the base.
        if(ViewFinder.isOnline(statusId!!))
        super.setClickListeners()
    }

}
