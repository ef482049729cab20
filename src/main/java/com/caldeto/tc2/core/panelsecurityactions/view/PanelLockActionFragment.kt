/*
 * Shows one automation lock's name, state text and on/off switch, fed by API responses and by
 * pushed "LockStatus" events. onCreateView takes the lock id from the arguments and, when the
 * Automation feature is on, asks lockControl for device status. Key 1017 fills lockInfo, and key
 * 1002 finds lockIndex in the device list and tells the "watch_live_fragment_id" fragment whether
 * the lock exists. Matching LockStatus events patch lockInfo and post to lockHandler, which asks
 * the presenter to redraw. Presenter callbacks all end in updateLockState, which detaches the
 * switch listener while it rewrites the UI.
 */
package com.caldeto.tc2.core.panelsecurityactions.view

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat

import apierror.ApiFailedException
import callbacks.AutomationCallbacks
import com.caldeto.tc2.core.data.model.Device
import app.helper.AppHelper
import app.automation.lock.AutomationLockPresenter
import app.subscription.SubscriptionCallback
import util.ViewFinder

import com.caldeto.tc2.R
import com.caldeto.tc2.automation.common.data.model.response.LockStatusSignalRResponse
import com.caldeto.tc2.core.data.model.AutomationLockInfo
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.data.model.response.automation.AutomationDeviceResponse
import com.caldeto.tc2.core.data.model.response.automation.AutomationLock
import com.caldeto.tc2.core.data.model.response.main.GetDeviceStatusAPIResponse
import com.caldeto.tc2.core.utils.DispatcherType
import com.caldeto.tc2.core.utils.EventsBroadcaster
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.customviews.TCTextView

class PanelLockActionFragment : BaseFragment(), AutomationCallbacks,
    CompoundButton.OnCheckedChangeListener {
    init {
        // Registers for "LockStatus" events when the fragment is constructed, before any view
        // exists, so onSuccess checks getIsVisible before it touches anything.
        EventsBroadcaster.collectEvent("LockStatus", DispatcherType.IO, this)
    }

    /**
     * -1 means no id was passed in; onCreateView also treats 0 as no lock.
     */
    var doorbellLockId: kotlin.Long = -1
    private var lockSwitch: SwitchCompat? = null
    private var stateTextView: TCTextView? = null
    private var nameTextView: TCTextView? = null
    /**
     * Set from doorbellLockId only for a real id with Automation enabled, and compared with
     * mAutomationDeviceID when the device list arrives.
     */
    private var lockId: kotlin.Long = 0
    private var lockInfo: AutomationLockInfo? = null
    var lockControl: AutomationLockPresenter? = null
    private var context: Context? = null
    private var progressBar: ProgressBar? = null
    /**
     * Stays -1 until a 1002 response finds the lock; incoming LockStatus events are matched
     * against this index.
     */
    private var lockIndex = -1
    /**
     * For key 1014 (the lock command) it shows a toast and redraws from the last lockInfo, which
     * puts the switch back to its last known state; lockInfo!! throws if no 1017 response has
     * filled it yet. It returns true whether or not the fragment is visible.
     */
    override fun onError(apiKey: Int, exception: Exception): Boolean {
        if (getIsVisible()) {
            super.onError(apiKey, exception)
            if (apiKey == 1014) {
                Toast.makeText(
                    context,
                    context!!.getString(R.string.msg_unable_to_apply),
                    Toast.LENGTH_SHORT
                ).show()
                if (lockControl != null) {
                    lockControl!!.updateLockUi(lockInfo!!)
                }
            }
        }
        return true
    }

    override fun showDialog(msg: String) {
        stateTextView?.text = msg
        val layoutParams = FrameLayout.LayoutParams(
            context!!.resources.getDimension(R.dimen.doorbell_lock_progress_bar_width_height)
                .toInt(), context!!.resources.getDimension(R.dimen.doorbell_lock_progress_bar_width_height)
                .toInt(), Gravity.CENTER_VERTICAL
        )
        // The progress bar goes to the end when the switch is checked and to the start otherwise;
        // isChecked!! throws if the view was never created.
        if (lockSwitch?.isChecked!!) {
            layoutParams.gravity = Gravity.END
        } else {
            layoutParams.gravity = Gravity.START
        }
        progressBar?.layoutParams = layoutParams
        progressBar?.visibility = View.VISIBLE
        // With the listener removed, further switch changes send no command until updateLockState
        // attaches it again.
        lockSwitch?.setOnCheckedChangeListener(null)
    }

    override fun navigateBack() {
        // Flags are (canEnableSwitch, enable): here "locked" text with the switch off and
        // disabled; showProgress gives "unlocked" and enabled, and dismiss gives "unlocked" and
        // disabled.
        updateLockState(true, false)
    }

    override fun showProgress() {
        updateLockState(false, true)
    }

    override fun getLockInfo(): AutomationLockInfo {
        return lockInfo!!
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onResponse(resp: BaseResponseModel) {
        if (!getIsVisible()) {
            return
        }
        // The response key picks the branch: 1014 command accepted, 1017 lock status, 1002 device
        // list; other keys are ignored.
        when (resp?.getApiKey()) {
            1014 ->
            {
                Toast.makeText(
                    context, getString(R.string.msg_your_command_was), Toast.LENGTH_SHORT
                ).show()
                // A successful command only toggles through the presenter; the UI state comes from
                // the presenter's follow-up calls.
                lockControl?.toggleLockState()
            }
            1017 ->
            {
                lockInfo = (resp as GetDeviceStatusAPIResponse).automationLockInfo
                if (lockInfo != null) {
                    // A null lock name is shown as an empty string.
                    nameTextView!!.text =
                        if (lockInfo!!.lockName != null) lockInfo!!.lockName else ""
                    lockControl?.updateLockUi(lockInfo!!)
                } else {
                    // A status response without lock info is reported to the watch-live fragment
                    // as a missing lock.
                    val fragment: WatchLiveCallback? =
                        fragmentManager?.findFragmentByTag("watch_live_fragment_id") as? WatchLiveCallback
                    fragment?.onLockNotFound()
                }
            }
            1002 ->
            {
                val deviceList = (resp as AutomationDeviceResponse).deviceList
                val size = deviceList.size()
                // Only device types 1 and 3 are cast to AutomationLock, and the first one with a
                // matching id and a type other than DEVICE_TYPE_LOCK sets lockIndex.
                for (i in 0 until size) {
                    val device = deviceList[i.toLong()]
                    if (device.mAutomationDeviceType == 1 || device.mAutomationDeviceType == 3) {
                        val automationLock: AutomationLock = device as AutomationLock
                        if (lockId == automationLock.mAutomationDeviceID && automationLock.mDeviceTypeID != Device.DeviceType.DEVICE_TYPE_LOCK) {
                            lockIndex = automationLock.mAutomationDeviceIndex
                            break
                        }
                    }
                }
                // lockIndex decides which WatchLiveCallback method is called; if no fragment has
                // that tag or it does not implement the interface, nothing is called.
                if (lockIndex == -1) {
                    val fragment: WatchLiveCallback? =
                        fragmentManager?.findFragmentByTag("watch_live_fragment_id") as? WatchLiveCallback
                    fragment?.onLockNotFound()
                } else {
                    val fragment: WatchLiveCallback? =
                        fragmentManager?.findFragmentByTag("watch_live_fragment_id") as? WatchLiveCallback
                    fragment?.onLockFound()
                }
            }
        }
    }

    override fun getSession(): SubscriptionCallback = this

    override fun resetPageViewTime() {
        super.resetPageViewTime()
        // Refetching the devices re-runs the 1002 lookup each time the page view time is reset.
        if (AppHelper.isFeatureEnabled("Automation")) {
            lockControl?.fetchAutomationDevices()
        }
    }

    /**
     * The switch is checked exactly when canEnableSwitch is false, so refresh(true, true) on an
     * online lock shows "locked", an unchecked switch, and leaves it enabled. When offline, the
     * second flag is ignored and the switch stays disabled.
     */
    fun updateLockState(
        canEnableSwitch: Boolean,
        shouldDisableToggleDuringErrorSync: Boolean
    ) {

        progressBar?.visibility = View.GONE
        lockSwitch?.visibility = View.VISIBLE

        // Disable the listener
        lockSwitch?.setOnCheckedChangeListener(null)

        // lockInfo?.deviceStatus!! throws if no status response has filled lockInfo.
        val status = ViewFinder.isOnline(
            lockInfo?.deviceStatus!!
        )
        // Toggle the switch appropriately.
        lockSwitch?.isChecked = !canEnableSwitch // If unlocked, then turn on switch.

        if (status) {
            // Choose the appropriate text for lock state TextView based on locked status.
            if (canEnableSwitch) {
                // Locked: Display OFF Text values.

                stateTextView?.text = getString(R.string.locked)
            } else {
                // Unlocked: Display ON Text values.

                stateTextView?.text = getString(R.string.unlocked)
            }
            // Only in the online branch does the second flag decide whether the switch is enabled,
            // and only here is the listener attached again.
            setSwitchEnabled(shouldDisableToggleDuringErrorSync)
            // Enable the listener
            lockSwitch?.setOnCheckedChangeListener(this)
        } else {
            // Device status 3 is shown as jammed, anything else as offline.
            if (lockInfo?.deviceStatus != 3) {
                stateTextView?.text = getString(R.string.device_offline)
            } else {
                stateTextView?.text = getString(R.string.jammed)
            }
            // status is false here, so the switch is always disabled and its listener stays
            // detached.
            setSwitchEnabled(status)
        }
        // The text is black when online and red when offline or jammed; this is skipped when the
        // fragment is not attached to an activity.
        if (activity != null) {
            stateTextView?.setTextColor(
                ContextCompat.getColor(
                    activity!!, if (status) R.color.black_button else R.color.armed_state_red
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.panel_lock_action_layout, container, false)
        lockSwitch = view.findViewById(R.id.panel_lock_switch)
        progressBar = view.findViewById(R.id.progress_bar)
        stateTextView = view.findViewById(R.id.panel_lock_state_text_view)
        nameTextView = view.findViewById(R.id.panel_lock_name_text_view)
        val parentLayout: RelativeLayout? = view.findViewById(R.id.lock_parent_layout)
        val lockFragmentBundle: Bundle? = arguments
        // With no arguments the id is -1; Bundle.getLong gives 0 for a missing key, which the
        // check below treats as absent too.
        doorbellLockId = lockFragmentBundle?.getLong("doorbell_lock_id")
            ?: -1L
        if (AppHelper.isFeatureEnabled("Automation")) {
            if (doorbellLockId != -1L && doorbellLockId != 0L) {
                this.lockId = doorbellLockId
                lockControl?.requestDeviceStatus(lockId)
            }
        }
        // The listener is attached only after the status request, so the inflated switch's first
        // state sends no lock command.
        lockSwitch?.setOnCheckedChangeListener(this)
        return view
    }

    override fun refresh() {
        updateLockState(true, true)
    }

    override fun getLockContext(): Context? {
        return context
    }

    override fun onResult(resultCode: Int, dispatchError: ApiFailedException?) {
        if (getIsVisible()) {
            // dispatchError!! throws if the failure came without an exception.
            lockControl?.onError(resultCode, dispatchError!!)
        }
    }

    override fun onSuccess(data: BaseResponseModel?) {
        if (getIsVisible()) {
            when (data?.objectType) {
                "LockStatus" -> {
                    val response: LockStatusSignalRResponse
                    response = data as LockStatusSignalRResponse
                    val lockIdFromResponse = response.lock.lockIndex
                    if (lockIdFromResponse != null) {
                        // lockInfo is changed only when the event's lockIndex matches and its
                        // lockState or deviceStatus differs. For example, with lockIndex 2, an
                        // event for index 2 with lockState 1 against a stored 0 copies the state,
                        // battery and status fields.
                        if (lockIdFromResponse.equals(lockIndex) && (lockInfo != null && (response.lock.lockState != lockInfo!!.lockState
                                    || response.lock.deviceStatus != lockInfo!!.lockStatus))) {
                            if (lockInfo != null) {
                                lockInfo!!.lockState =
                                    (response.lock.lockState!!).toInt()
                            }
                            if (lockInfo != null) {
                                lockInfo!!.batteryState =
                                    (response.lock.batteryState!!).toInt()
                            }
                            if (lockInfo != null) {
                                lockInfo!!.lockStatus =
                                    (response.lock.deviceStatus!!).toInt()
                            }
                        }
                    }
                    // The redraw is posted for every LockStatus event, matched or not. It runs on
                    // the looper of the thread that created lockHandler, not on the IO dispatcher
                    // the event arrived on.
                    lockHandler.sendEmptyMessage(0)
                }
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // A checked switch means unlocked, so turning it on asks the presenter to unlock and
        // turning it off asks it to lock.
        if (isChecked) {
            lockControl?.onUnlock()
        } else {
            lockControl?.onLock()
        }
    }

    override fun dismiss() {
        updateLockState(false, false)
    }

    override fun close() {
        updateLockState(true, true)
    }

    override fun hideProgress() {
        // Asks the user to confirm disarming the system. The dialog cannot be cancelled, so it
        // closes only through one of its buttons, and both reset the lock UI to the locked,
        // enabled state.
        val dialog = ConfirmationDialogFragment()
        dialog.setDialogContent(
            getString(R.string.security_armed),
            getString(R.string.msg_your_system_is),
            getString(R.string.cancel),
            getString(R.string.disarm),
            object : ConfirmationDialogFragment.OkCancelListener {
                override fun onConfirm(dialog: DialogInterface) {
                    dialog.dismiss()
                    updateLockState(true, true)
                    lockControl?.onDisarm()
                }

                override fun onCancel2(dialog: DialogInterface) {
                    dialog.dismiss()
                    updateLockState(true, true)
                }

                // The listener must be Parcelable for the dialog; it writes nothing to the parcel.
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {}
            })
        dialog.isCancelable = false
        dialog.show(activity!!.supportFragmentManager, "UnlockDoorOnArmedState")
    }

    /**
     * A disabled switch is also dimmed to 0.2 alpha so it looks unavailable.
     */
    fun setSwitchEnabled(value: Boolean) {
        if (value) {
            lockSwitch?.isEnabled = true
            lockSwitch?.alpha = 1f
        } else {
            lockSwitch?.isEnabled = false
            lockSwitch?.alpha = 0.2f
        }
    }

    /**
     * Implemented by the fragment tagged "watch_live_fragment_id" to learn whether this lock was
     * found in the device list.
     */
    interface WatchLiveCallback {
        fun onLockFound()
        fun onLockNotFound()
    }

    /**
     * Redraws from the latest lockInfo when it is set, and returns true to mark the message as
     * handled.
     */
    private val lockHandler: Handler = Handler {
        lockInfo?.let { lockControl?.updateLockUi(it) }
        true
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
