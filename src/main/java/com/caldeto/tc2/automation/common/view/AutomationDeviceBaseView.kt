/*
 * Shows one automation device as a row with a name, status text and a themed switch, and turns
 * taps into control requests sent through the network API. bindDevice stores the device and the
 * parent view, loads switch drawables chosen by device type, then calls updateDeviceView.
 * updateDeviceView picks the offline, unknown, remote-error, pending-update or normal layout from
 * online status, switch state and update status. onAttachedToWindow gets a DeviceViewModel keyed
 * by device id and redraws whenever it publishes the device. performControl marks the command as
 * loading in AutomationManager.commandLiveData, enqueues a request, and observeCommandResponse
 * then re-enables the switch or shows a not-responding toast.
 */
package com.caldeto.tc2.automation.common.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.LongSparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import analytics.AppHelper
import app.automation.AutomationManager
import automationdata.GatewayCommandCallback
import automationdata.LockCommandCallback
import automationdata.SwitchCommandCallback
import app.ui.base.BaseView
import com.caldeto.tc2.R
import com.caldeto.tc2.automation.common.data.model.AutomationDevice
import com.caldeto.tc2.automation.common.data.model.request.ControlAutomationLockRequest
import com.caldeto.tc2.automation.common.data.model.request.ControlAutomationSwitchRequest
import com.caldeto.tc2.automation.common.data.model.request.ControlDeviceLockRequest
import com.caldeto.tc2.automation.common.data.model.request.ControlDeviceRequest
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.data.model.response.automation.AutomationCommandResponse
import com.caldeto.tc2.core.data.model.response.automation.AutomationLock
import com.caldeto.tc2.core.data.model.response.automation.AutomationSwitch
import com.caldeto.tc2.core.utils.HomeCardWidgetUtils
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.customviews.MaterialSeekBar.MaterialSeekBar
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.network.automation.AutomationRequestApi as AutomationApi
import app.automation.ui.AutomationDeviceView
import util.ViewFinder
import app.automation.gateway.GatewayCommand
import app.automation.gateway.GatewayDeviceParameter
import app.automation.gateway.GatewayRelayParameter
import request.model.PayloadRequestModel as GatewayCommandRequest
import mvp.Presenter
import constants.DeviceTypeConstants.RelaySubType
import compat.ResourceHelper
import automation3.AutomationDevicePresenter
import app.observers.DeviceViewModel
import session.SessionStore

/**
 * Base row that subclasses can reshape by overriding getLayoutResourceId, setFullWidthLayoutParams
 * and setClickListeners. The inflated layout must hold every id looked up in init, because the
 * lateinit view fields are assigned there and every render method reads them.
 */
open class AutomationDeviceBaseView : LinearLayout, AutomationDeviceView, BaseView {

    val TAG = "AutomationDeviceBaseView"

    /**
     * Created and started in init and stopped in finalize.
     */
    lateinit var viewPresenter: AutomationDevicePresenter
    /**
     * Set by bindDevice and replaced by each successful deviceResult from the view model.
     * updateDeviceView casts it to AutomationSwitch, and performControl branches on whether it is
     * a switch or a lock.
     */
    var automationDevice: AutomationDevice? = null
    /**
     * Source for getFragment, getFragmentActivity, getPresenter and getIsVisible. While it is
     * null, the first three return null and getIsVisible returns true.
     */
    var baseParentView: BaseView? = null
    /**
     * Set in init and again in bindDevice. updateDeviceView returns early while it is null.
     * onAttachedToWindow needs it to be both a LifecycleOwner and a ViewModelStoreOwner.
     */
    @JvmField
    var mContext: Context? = null

    /**
     * Only shown or hidden through setLowBatteryVisible.
     */
    var lowBattery: ImageView? = null
    /**
     * Delay in milliseconds between a checked change of the switch and the performControl call it
     * triggers.
     */
    val animationDuration: Int = 300
    /**
     * Bound to the main looper, so the delayed performControl runs on the UI thread.
     */
    var animationHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Assigned only in onAttachedToWindow. sendCommand, the lock branch of performControl,
     * sendDimmerLevel and finalize all read it, so they need the view to have been attached first.
     */
    lateinit var viewModel: DeviceViewModel
    /**
     * Taken from the context in onAttachedToWindow. While it is null, observeCommandResponse
     * registers nothing.
     */
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Holds the view model's commandResponse LiveData handed to observeCommandResponse by the lock
     * and switch paths.
     */
    var controlCommandResponseObserver: MutableLiveData<AutomationCommandResponse>? = null
    /**
     * Stays null until observeCommandResponse first registers an observer and is never reset to
     * null. Together with observedCommandResponse it decides whether that method registers one.
     */
    var lastCommandHandled: Boolean? = null
    /**
     * The LiveData that commandResponseObserver is currently registered on. It is compared by
     * identity so the same source is not observed twice.
     */
    private var observedCommandResponse: MutableLiveData<AutomationCommandResponse>? = null
    /**
     * On an error it shows a toast and redraws from the stored automationDevice, so the switch
     * goes back to the stored state. On success it makes the switch clickable again. Loading and
     * null results are ignored.
     */
    private val commandResponseObserver = Observer<AutomationCommandResponse> { response ->
        when (response?.result) {
            is Result.Error -> {
                showDeviceNotRespondingToast()
                updateDeviceView()
            }
            is Result.Success<*> -> {
                customSwitch.isClickable = true
                customSwitch.isEnabled = true
            }
            else -> {
            }
        }
    }
    lateinit var rootSeekBarLayout: FrameLayout
    /**
     * Created on the first showProgressBar call and reused after that.
     */
    var progressBar: ProgressBar? = null
    /**
     * Chooses the HOME or DEVICE prefix of the view-model key and turns on home-card logging in
     * performControl. It has to be set before the view is attached for the key to use it.
     */
    @JvmField
    var fromHomeCard: Boolean = false

    /**
     * Each constructor runs init, so the presenter and the child view fields are ready once
     * construction returns.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    /**
     * Assigned in init from the inflated layout.
     */
    lateinit var mRootLayout: ViewGroup
    lateinit var deviceStateLayout: LinearLayout
    lateinit var statusUnknownLayout: LinearLayout
    lateinit var deviceName: TCTextView
    lateinit var deviceStatusAlt: TCTextView
    lateinit var deviceStatus: TCTextView
    lateinit var statusImage: ImageView
    lateinit var statusUnknownOfflineText: TCTextView
    lateinit var deviceStateImage: ImageView
    lateinit var remoteCloseImage: ImageView
    lateinit var customSwitch: SwitchCompat
    lateinit var mSwitchContainerLayout: FrameLayout
    lateinit var dimmerRootLayout: LinearLayout
    lateinit var dimmerOnImageView: ImageView
    lateinit var dimmerOffImageView: ImageView
    lateinit var dimmerSeekBar: MaterialSeekBar

    /**
     * The presenter is created and started before the layout is inflated. The layout is inflated
     * into this view, its children are looked up, full-width params are applied, and a re-layout
     * is queued.
     */
    private fun init(context: Context) {
        mContext = context
        viewPresenter = AutomationDevicePresenter().apply {
            deviceView = this@AutomationDeviceBaseView
        }
        viewPresenter.onStart()
        // getLayoutResourceId is open and is called during construction. A subclass override
        // therefore runs before that subclass's own properties are initialized and must not rely
        // on them.
        View.inflate(context, getLayoutResourceId(), this)
        mRootLayout = findViewById(R.id.root_layout)
        deviceStateLayout = findViewById(R.id.device_state_layout)
        statusUnknownLayout = findViewById(R.id.status_unknown_offline_layout)
        deviceName = findViewById(R.id.automation_device_name_text_view)
        deviceStatusAlt = findViewById(R.id.automation_device_state_second)
        deviceStatus = findViewById(R.id.automation_device_state_text_view)
        statusImage = findViewById(R.id.secound_status_image)
        statusUnknownOfflineText = findViewById(R.id.status_unknown_offline_text)
        deviceStateImage = findViewById(R.id.automation_device_state_image_view)
        lowBattery = findViewById(R.id.automation_device_low_battery_image_view)
        remoteCloseImage = findViewById(R.id.remote_error_image_view)
        customSwitch = findViewById(R.id.custom_switch)
        mSwitchContainerLayout = findViewById(R.id.switch_container)
        setFullWidthLayoutParams()
        // Posted, so the layout request runs on a later pass of the UI message loop rather than
        // during construction.
        mRootLayout.post { mRootLayout.requestLayout() }
    }

    /**
     * Replaces any layout params with MATCH_PARENT width and WRAP_CONTENT height.
     */
    open fun setFullWidthLayoutParams() {
        this.layoutParams =
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    open fun getLayoutResourceId(): Int {
        return R.layout.automation_header_row_item
    }

    /**
     * Only 0 (View.VISIBLE) shows the icon; any other value, INVISIBLE included, sets it to GONE.
     * The offline variant of the icon is used when isOnline is false.
     */
    fun setLowBatteryVisible(visibility: Int, isOnline: Boolean) {
        if (visibility == 0) {
            lowBattery!!.setImageResource(
                if (isOnline) R.drawable.ic_low_battery else R.drawable.ic_low_battery_offline
            )
            setViewsVisibility(VISIBLE, lowBattery as ImageView)
        } else {
            setViewsVisibility(GONE, lowBattery as ImageView)
        }
    }

    /**
     * The branches are checked in order: offline, state 255 (unknown), state 4 (remote error),
     * states 200/201/407, update status 1 or 4 (pending), and otherwise normal. Example: an online
     * type-100 device with state 1 and update status 0 takes the normal branch, shows the "on"
     * text, is drawn checked and gets listeners. The block after the branches can still disable
     * it.
     */
    open fun updateDeviceView() {
        if (mContext == null)
            return

        // The name is written before any branch, so it also shows in the offline and unknown
        // layouts.
        getDeviceNameView().text = automationDevice?.mAutomationDeviceName
        getDeviceStatusAltView().setTextColor(
            ResourceHelper.RC.resolve(mContext!!, R.color.black_54_opacity)
        )
        val automationSwitch = automationDevice as AutomationSwitch
        // An offline device never reaches the switch-state checks, whatever its state.
        if (!ViewFinder.isOnline(automationDevice?.mAutomationDeviceStatusID!!)) {
            setUnknownState(mContext!!, mContext!!.getString(R.string.device_offline))
        } else if (automationSwitch.mSwitchState == 255) {
            setUnknownState(mContext!!, mContext!!.getString(R.string.status_unknown))
        } else if (automationSwitch.mSwitchState == 4) {
            setRemoteErrorLayout(mContext!!)
        } else if (201 == automationSwitch.mSwitchState || 200 == automationSwitch.mSwitchState
            || 407 == automationSwitch.mSwitchState
        ) {
            // For states 200, 201 and 407 the status and checked state are drawn, but no listeners
            // are attached and the controls end up disabled.
            setStatusText(automationSwitch)
            setSwitchChecked(automationSwitch.mSwitchState, automationDevice?.mAutomationDeviceType)
            updateRemoteState(
                automationDevice?.mUpdateStatus,
                customSwitch.isSelected,
                mContext!!
            )
            // Called after updateRemoteState because its hideProgressBar re-enables the controls.
            // Disabling last keeps the switch off.
            setControlsEnabled(false)
        } else if (automationDevice != null && automationDevice!!.mUpdateStatus == 1 || (automationDevice != null && automationDevice!!.mUpdateStatus == 4)) {
            // While the update is pending the switch shows the requested (toggled) state
            val switchState = when (automationSwitch.mSwitchState) {
                // Example: state 0 with update status 1 draws the switch checked, and
                // updateRemoteState receives true, so the progress bar is offset by half the
                // switch width.
                0 -> 1
                1 -> 0
                else -> automationSwitch.mSwitchState
            }
            setSwitchChecked(
                switchState,
                automationDevice?.mAutomationDeviceType
            )
            updateRemoteState(
                automationDevice?.mUpdateStatus,
                switchState == 1,
                mContext!!
            )
            // Pending text by type: 5 shows "moving"; 2, 6, 7 and 102 pass code 100 for a nonzero
            // state and 101 for zero; 32/33 use the relay subtype; 105 shows opening or closing.
            // Other types keep the previous text. This branch attaches no listeners, and
            // showProgressBar leaves the controls disabled.
            val aType = automationSwitch.mAutomationDeviceType
            when (aType) {
                5 -> {
                    deviceStatusAlt.text = mContext!!.getString(R.string.moving)
                }
                2, 6, 7, 102 -> {
                    deviceStatusAlt.text = mContext!!.getString(
                        ViewFinder.getStatusStringRes(if (automationSwitch.mSwitchState != 0) 100 else 101)
                    )
                }
                32, 33 -> {
                    val relaySubType = automationSwitch.relaySubType
                    deviceStatusAlt.text =
                        when (relaySubType) {
                            RelaySubType.LOCK -> {
                                mContext!!.getString(
                                    when (automationSwitch.mSwitchState) {
                                        0 -> R.string.locked
                                        1 -> R.string.unlocked
                                        else -> R.string.status_unknown
                                    }
                                )
                            }
                            RelaySubType.VALVE,
                            RelaySubType.BLINDS,
                            RelaySubType.DOOR,
                            RelaySubType.GARAGE_DOOR,
                            RelaySubType.WINDOW -> {
                                mContext!!.getString(ViewFinder.getStatusStringRes(automationSwitch.mSwitchState))
                            }
                            else -> {
                                mContext!!.getString(
                                    when (automationSwitch.mSwitchState) {
                                        0 -> R.string.off
                                        1 -> R.string.on
                                        else -> R.string.status_unknown
                                    }
                                )
                            }
                        }
                }
                // For states other than 0 and 1 the text is set to null, which empties it.
                100, 101, 103, 104, 106, 107, 108 -> {
                    deviceStatusAlt.text = when (automationSwitch.mSwitchState) {
                        0 -> mContext!!.getString(R.string.turning_on)
                        1 -> mContext!!.getString(R.string.turning_off)
                        else -> null
                    }
                }
                105 -> {
                    deviceStatusAlt.text = mContext!!.getString(
                        if (automationSwitch.mSwitchState == 0) R.string.opening else R.string.closing
                    )
                }
            }
        } else {
            // Normal branch: status text and checked state come straight from the stored state,
            // with no toggling.
            setStatusText(automationSwitch)
            setSwitchChecked(automationSwitch.mSwitchState, automationDevice?.mAutomationDeviceType)
            updateRemoteState(
                automationDevice?.mUpdateStatus,
                customSwitch.isSelected,
                mContext!!
            )
            // Listeners are attached only for states 0 and 1. Other states keep the state layout's
            // listener an earlier update attached.
            if (automationSwitch.mSwitchState == 0 || automationSwitch.mSwitchState == 1) {
                setClickListeners()
            }
        }


        // Applied after every branch. A device with canControl 0 or mEndUserControl 0 gets its
        // switch disabled and both listeners removed, even those the normal branch just attached.
        if ((automationSwitch.canControl == 0 || automationSwitch.mEndUserControl == 0) && automationDevice != null) {
            setControlsEnabled(false)
            deviceStateLayout.setOnClickListener(null)
            customSwitch.setOnCheckedChangeListener(null)
        }
    }

    /**
     * Maps device type and switch state to the secondary status text. Example: type 5 with state 3
     * gives "moving", and type 2 with state 100 gives "closing". Types 32 and 33 go by relay
     * subtype, and unlisted types fall back to on/off. Any state not named in a group shows the
     * unknown-status text. It needs a non-null mContext.
     */
    fun setStatusText(automationSwitch: AutomationSwitch) {
        when (automationSwitch.mAutomationDeviceType) {
            2, 102, 105 -> {
                deviceStatusAlt.text =
                    mContext!!.getString(
                        when (automationSwitch.mSwitchState) {
                            0 -> R.string.closed
                            1 -> R.string.open
                            100 -> R.string.closing
                            101 -> R.string.opening
                            else -> R.string.status_unknown
                        }
                    )
            }
            5 -> {
                deviceStatusAlt.text =
                    mContext!!.getString(
                        when (automationSwitch.mSwitchState) {
                            0 -> R.string.closed
                            1 -> R.string.open
                            3 -> R.string.moving
                            else -> R.string.status_unknown
                        }
                    )
            }
            6, 7 -> {
                deviceStatusAlt.text =
                    mContext!!.getString(ViewFinder.getStatusStringRes(automationSwitch.mSwitchState))
            }
            // Relay subtypes: locks read locked/unlocked, valves and the opening types use
            // getStatusStringRes, and the rest read on/off.
            32, 33 -> {
                val relaySubType = automationSwitch.relaySubType
                deviceStatusAlt.text =
                    when (relaySubType) {
                        RelaySubType.LOCK -> {
                            mContext!!.getString(
                                when (automationSwitch.mSwitchState) {
                                    0 -> R.string.locked
                                    1 -> R.string.unlocked
                                    else -> R.string.status_unknown
                                }
                            )
                        }
                        RelaySubType.VALVE,
                        RelaySubType.BLINDS,
                        RelaySubType.DOOR,
                        RelaySubType.GARAGE_DOOR,
                        RelaySubType.WINDOW -> {
                            mContext!!.getString(ViewFinder.getStatusStringRes(automationSwitch.mSwitchState))
                        }
                        else -> {
                            mContext!!.getString(
                                when (automationSwitch.mSwitchState) {
                                    0 -> R.string.off
                                    1 -> R.string.on
                                    else -> R.string.status_unknown
                                }
                            )
                        }
                    }

            }
            else -> {
                deviceStatusAlt.text = mContext!!.getString(
                    when (automationSwitch.mSwitchState) {
                        0 -> R.string.off
                        1 -> R.string.on
                        else -> R.string.status_unknown
                    }
                )
            }
        }
    }

    /**
     * Always returns false and does nothing with the error. Being final, subclasses cannot change
     * it.
     */
    final override fun onError(errorCode: Int, throwable: Exception): Boolean {
        return false
    }

    /**
     * Update status 1 or 4 shows the progress bar, placed by isChecked, which leaves the controls
     * disabled. Any other status, null included, hides the unknown layout, enables the root,
     * restores the name colour and hides the progress bar. Hiding the bar re-enables the switch.
     */
    fun updateRemoteState(updateStatus: Int?, isChecked: Boolean, context: Context) {
        // The state image is hidden in both cases.
        deviceStateImage.visibility = GONE
        //If remote update is in progress
        if (updateStatus != null && updateStatus == 1 ||
            updateStatus != null && updateStatus == 4
        ) {
            deviceStateLayout.visibility = VISIBLE
            remoteCloseImage.visibility = GONE
            showProgressBar(context, isChecked)
        } else {
            remoteCloseImage.visibility = GONE
            statusUnknownLayout.visibility = GONE
            deviceStateLayout.visibility = VISIBLE
            mRootLayout.isEnabled = true
            deviceName.setTextColor(
                ResourceHelper.RC.resolve(
                    context, R.color.black_87_opacity
                )
            )
            hideProgressBar()
        }
    }

    /**
     * Always returns false.
     */
    final override fun isActive(): Boolean {
        return false
    }

    /**
     * updateDeviceView writes the name and text colour through these getters rather than the
     * fields directly.
     */
    override fun getDeviceNameView(): TextView {
        return deviceName
    }

    override fun getDeviceStatusAltView(): TextView {
        return deviceStatusAlt
    }

    /**
     * Each of these three getters delegates to the bound parent and returns null when there is
     * none.
     */
    override fun getFragment(): Fragment? {
        return baseParentView?.getFragment()
    }

    override fun getFragmentActivity(): FragmentActivity? {
        return baseParentView?.getFragmentActivity()
    }

    override fun getPresenter(): Presenter? {
        return baseParentView?.getPresenter()
    }

    /**
     * Delegates only when the parent is a BaseFragment. Otherwise it returns true, including when
     * no parent is bound.
     */
    override fun getIsVisible(): Boolean {
        val parentView: BaseView? = baseParentView
        if (parentView != null && parentView is BaseFragment) {
            return parentView.getIsVisible()
        }
        return true
    }

    /**
     * The fields are stored before the drawables are loaded, because getThumbDrawable and
     * getTrackerDrawable read automationDevice. updateDeviceView runs last. mContext is reset to
     * the view's own context.
     */
    override fun bindDevice(device: AutomationDevice, baseView: BaseView?, isFromHomeCard: Boolean) {
        fromHomeCard = isFromHomeCard
        automationDevice = device
        baseParentView = baseView
        mContext = context
        mContext?.let { context ->
            customSwitch.thumbDrawable =
                ResourceHelper.DrawableLoader.load(context, getThumbDrawable())
            customSwitch.trackDrawable =
                ResourceHelper.DrawableLoader.load(context, getTrackerDrawable())
        }
        updateDeviceView()
    }

    /**
     * Chooses the switch track selector by device type. Example: type 108 gets binary_switch_2,
     * while its thumb is other_switch_thumb. Relay types 32/33 go by subtype. Unlisted types and a
     * null device get the normal track.
     */
    private fun getTrackerDrawable(): Int {
        when (automationDevice?.mAutomationDeviceType) {
            105 -> {
                return R.drawable.watervalve_switch_tracker_drawable_selector
            }
            2, 5, 102, 6, 7 -> {
                return R.drawable.garage_switch_tracker_drawable_selector
            }
            200, 101 -> {
                return R.drawable.bulb_switch_tracker_drawable_selector
            }
            255, 100 -> {
                return R.drawable.binary_switch_tracker_drawable_selector
            }
            103 -> {
                return R.drawable.sprinkler_switch_tracker_drawable_selector
            }
            104 -> {
                return R.drawable.pool_switch_tracker_drawable_selector
            }
            106 -> {
                return R.drawable.emergency_switch_tracker_drawable_selector
            }
            107 -> {
                return R.drawable.fan_switch_tracker_drawable_selector
            }
            108 -> {
                return R.drawable.binary_switch_2_tracker_drawable_selector
            }
            33, 32 -> {
                return getRelayTrackerDrawable()
            }

            else -> {
                return R.drawable.normal_switch_tracker_drawable_selector
            }
        }
    }

    /**
     * Returns -1 when the device is not an AutomationSwitch. Otherwise it maps by relay subtype,
     * and unmatched subtypes get the "other" track.
     */
    private fun getRelayTrackerDrawable(): Int {
        val device = automationDevice
        if (device !is AutomationSwitch) {
            return -1
        }
        val relaySubType = device.relaySubType
        return when (relaySubType) {
            RelaySubType.LOCK -> {
                R.drawable.lock_switch_tracker_drawable_selector
            }
            RelaySubType.LIGHT -> {
                R.drawable.bulb_switch_tracker_drawable_selector
            }
            RelaySubType.VALVE -> {
                R.drawable.watervalve_switch_tracker_drawable_selector
            }
            RelaySubType.DOOR -> {
                R.drawable.relay_door_tracker_drawable_selector
            }
            RelaySubType.WINDOW -> {
                R.drawable.relay_window_tracker_drawable_selector
            }
            RelaySubType.GARAGE_DOOR -> {
                R.drawable.relay_garage_door_tracker_drawable_selector
            }
            RelaySubType.WIRED_SIREN -> {
                R.drawable.relay_wired_siren_tracker_drawable_selector
            }
            RelaySubType.SWITCH -> {
                R.drawable.relay_switch_tracker_drawable_selector
            }
            RelaySubType.BLINDS -> {
                R.drawable.blinds_tracker_drawable_selector
            }
            else -> {
                R.drawable.other_tracker_drawable_selector
            }
        }
    }

    /**
     * Chooses the thumb selector with the same type groups as getTrackerDrawable. Unlisted types
     * and a null device get the normal thumb.
     */
    private fun getThumbDrawable(): Int {
        when (automationDevice?.mAutomationDeviceType) {
            105 -> {
                return R.drawable.watervalve_switch_thumb_drawable_selector
            }
            2, 5, 102, 6, 7 -> {
                return R.drawable.garage_switch_thumb_drawable_selector
            }
            200, 101 -> {
                return R.drawable.bulb_switch_thumb_drawable_selector
            }
            255, 100 -> {
                return R.drawable.binary_switch_thumb_drawable_selector
            }
            103 -> {
                return R.drawable.sprinkler_switch_thumb_drawable_selector
            }
            104 -> {
                return R.drawable.pool_switch_thumb_drawable_selector
            }
            106 -> {
                return R.drawable.emergency_switch_thumb_drawable_selector
            }
            107 -> {
                return R.drawable.fan_switch_thumb_drawable_selector
            }
            108 -> {
                return R.drawable.other_switch_thumb_drawable_selector
            }
            33,
            32 -> {
                return getRelayThumbDrawable()
            }
            else -> {
                return R.drawable.normal_switch_thumb_drawable_selector
            }
        }
    }

    /**
     * A device that is not an AutomationSwitch gets the normal thumb. Unmatched subtypes get the
     * "other" thumb.
     */
    private fun getRelayThumbDrawable(): Int {
        val device = automationDevice
        if (device !is AutomationSwitch) {
            return R.drawable.normal_switch_thumb_drawable_selector
        }
        val relaySubType = device.relaySubType
        return when (relaySubType) {
            RelaySubType.LOCK -> {
                R.drawable.lock_switch_thumb_drawable_selector
            }
            RelaySubType.LIGHT -> {
                R.drawable.bulb_switch_thumb_drawable_selector
            }
            RelaySubType.VALVE -> {
                R.drawable.watervalve_switch_thumb_drawable_selector
            }
            RelaySubType.DOOR -> {
                R.drawable.relay_door_thumb_selector
            }
            RelaySubType.WINDOW -> {
                R.drawable.relay_window_thumb_selector
            }
            RelaySubType.GARAGE_DOOR -> {
                R.drawable.relay_garage_door_thumb_selector
            }
            RelaySubType.WIRED_SIREN -> {
                R.drawable.relay_wired_siren_thumb_selector
            }
            RelaySubType.SWITCH -> {
                R.drawable.relay_switch_thumb_drawable_selector
            }
            RelaySubType.BLINDS -> {
                R.drawable.relay_blinds_thumb_drawable_selector
            }
            else -> {
                R.drawable.other_switch_thumb_drawable_selector
            }
        }
    }

    /**
     * Stops the presenter and removes the view model's device-response and command observers, the
     * latter from the shared AutomationManager.commandLiveData. It reads viewModel, so the view
     * must have been attached first.
     */
    fun finalize() {
        viewPresenter.onStop()
        val deviceViewModel = viewModel
        deviceViewModel.deviceResponse.removeObserver(deviceViewModel.deviceResponseObserver)
        AutomationManager.commandLiveData.removeObserver(deviceViewModel.commandObserver)
    }

    /**
     * Publishes Loading for the command's device id on the shared commandLiveData before
     * enqueueing, so observers see the pending state at once. The callback gets the command and
     * the retry count from the request. The view model's commandResponse is then observed for the
     * outcome.
     */
    fun sendCommand(command: GatewayCommand) {
        val deviceViewModel = viewModel
        AutomationManager.commandLiveData.setValue(
            AutomationCommandResponse(command.deviceId.toLong(), Result.Loading)
        )
        val request = GatewayCommandRequest(1073)
        request.payload = command
        val call = AutomationApi.controlGatewayDevice(SessionStore.currentLocationId(), request)
        call?.enqueue(GatewayCommandCallback(command, request.getmNumberOfRetries(), IntArray(0)))
        observeCommandResponse(deviceViewModel.commandResponse)
    }

    /**
     * Inserts the device name into the string resource's format and shows it as a short toast. It
     * needs a non-null mContext.
     */
    fun showDeviceNotRespondingToast() {
        val context = mContext!!
        val format = context.getString(R.string.msg_device_not_responding_please)
        Toast.makeText(
            context,
            String.format(format, automationDevice?.mAutomationDeviceName),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * A disabled switch is both non-clickable and drawn at 0.2 alpha.
     */
    fun setControlsEnabled(isEnabled: Boolean) {
        customSwitch.isEnabled = isEnabled
        customSwitch.isClickable = isEnabled
        customSwitch.alpha = if (isEnabled) 1f else 0.2f
    }

    /**
     * Throws IllegalArgumentException when the context is not a LifecycleOwner. The key is "HOME"
     * or "DEVICE" plus the device id; device id 42 from a home card gives "HOME42".
     */
    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val context = mContext
        if (context != null) {
            lifecycleOwner = context as? LifecycleOwner
                ?: throw IllegalArgumentException("Lifecycle owner not found")
            val key = String.format(
                if (fromHomeCard) "HOME%d" else "DEVICE%d",
                automationDevice?.mAutomationDeviceID
            )
            // Views in the same store owner that build the same key share one DeviceViewModel.
            viewModel = ViewModelProvider(mContext as ViewModelStoreOwner).get(key, DeviceViewModel::class.java)
            if (lifecycleOwner != null) {
                // All deviceResult observers for this owner are removed first, so a reattach does
                // not stack them. This also drops those of any other view that shares the key.
                viewModel.deviceResult.removeObservers(lifecycleOwner!!)
                if (automationDevice != null) {
                    val deviceViewModel = viewModel
                    // Requires a non-null device id once a device is bound.
                    val deviceId = automationDevice?.mAutomationDeviceID!!
                    deviceViewModel.deviceId = deviceId
                    val devicesResult = deviceViewModel.devicesResult
                    val deviceResult = deviceViewModel.deviceResult
                    // Publish the cached device right away when the device list is already loaded
                    if (devicesResult.value is Result.Success<*>) {
                        @Suppress("UNCHECKED_CAST")
                        val device = DeviceViewModel.toAutomationDevice(
                            DeviceViewModel.findDeviceEntry(
                                (devicesResult.value as Result.Success<LongSparseArray<AutomationDevice>>).data,
                                deviceId
                            )
                        )
                        if (device != null) {
                            // setValue stores the value synchronously, so the observer added below
                            // receives it once the owner is active. The Loading case uses
                            // postValue instead.
                            deviceResult.setValue(Result.Success(device))
                        }
                    } else if (devicesResult.value is Result.Loading) {
                        deviceResult.postValue(Result.Loading)
                    }
                    // Each successful result replaces automationDevice and redraws the row. Other
                    // results are ignored.
                    deviceResult.observe(lifecycleOwner!!) { result ->
                        if (result is Result.Success<*>) {
                            (result.data as? AutomationDevice)?.let { device ->
                                automationDevice = device
                                updateDeviceView()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Disables the switch, shows the unknown/offline layout with the given text, hides the status
     * text and state layout, uses the disabled rounded background, disables the root and turns the
     * name red.
     */
    fun setUnknownState(context: Context, statusText: String) {
        setControlsEnabled(false)
        statusUnknownLayout.visibility = VISIBLE
        statusUnknownOfflineText.text = statusText
        deviceStatusAlt.visibility = GONE
        mRootLayout.background = ResourceHelper.DrawableLoader.load(
            context, R.drawable.automation_unknown_state_disabled_with_rounded_corner
        )
        mRootLayout.isEnabled = false
        deviceStateLayout.visibility = GONE
        deviceName.setTextColor(
            ResourceHelper.RC.resolve(
                context, R.color.inner_red
            )
        )
    }

    /**
     * Hides both state layouts and shows the remote-error image with red status text and a
     * half-transparent name. The root stays enabled with the white selector background.
     */
    private fun setRemoteErrorLayout(context: Context) {
        setControlsEnabled(false)
        deviceName.alpha = 0.5.toFloat()
        statusUnknownLayout.visibility = GONE
        deviceStateLayout.visibility = GONE
        remoteCloseImage.visibility = VISIBLE
        mRootLayout.isEnabled = true
        mRootLayout.background = ResourceHelper.DrawableLoader.load(
            context, R.drawable.selector_white_enabled_automation_state
        )
        deviceStatusAlt.visibility = VISIBLE
        deviceStatusAlt.setTextColor(ResourceHelper.RC.resolve(context, R.color.inner_red))
        deviceStatusAlt.setValidText(context.getString(R.string.device_inaccessible_remotely))
    }

    /**
     * The checked-change listener is taken off first, so a redraw sends no command; setClickListeners
     * attaches it again. Device types not listed leave the checked state unchanged but still show the switch.
     */
    fun setSwitchChecked(switchState: Int, automationDeviceType: Int?) {
        customSwitch.setOnCheckedChangeListener(null)
        deviceStateImage.visibility = GONE
        mSwitchContainerLayout.visibility = VISIBLE
        customSwitch.visibility = VISIBLE

        when (automationDeviceType) {
            // Example: type 6 with state 200 is drawn checked, type 106 is checked for any nonzero
            // state, and the other listed types only for state 1.
            200, 101, 100, 102, 2, 5 -> {
                customSwitch.isChecked = switchState == 1
            }
            6, 7 -> {
                customSwitch.isChecked = switchState == 1 || switchState == 200
            }
            103, 104 -> {
                customSwitch.isChecked = switchState == 1
            }
            106 -> {
                customSwitch.isChecked = switchState != 0
            }
            107, 108, 105, 255, 32, 33 -> {
                customSwitch.isChecked = switchState == 1
            }
        }
    }

    /**
     * A square bar sized from a dimension, vertically centred in the switch container. An existing
     * bar is removed first through hideProgressBar, because a view that already has a parent
     * cannot be added again. The left margin adds half the switch width when checked; a base of 8
     * px and a switch 100 px wide give 58 px. The method ends with the controls disabled.
     */
    fun showProgressBar(context: Context, isChecked: Boolean) {
        val progressBarWidth =
            context.resources.getDimension(R.dimen.automation_row_item_progress_bar_width_height)
                .toInt()

        val params =
            FrameLayout.LayoutParams(progressBarWidth, progressBarWidth, Gravity.CENTER_VERTICAL)
        if (progressBar == null) {
            progressBar = ProgressBar(context)
        } else {
            hideProgressBar()
        }

        var topMargin =
            context.resources.getDimension(R.dimen.automation_row_item_progress_bar_left_margin)
                .toInt()
        topMargin =
            if (isChecked) topMargin + (customSwitch.width / 2) else topMargin

        params.leftMargin = topMargin

        progressBar!!.background = ResourceHelper.DrawableLoader.load(
            context, R.drawable.ic_automation_progress_bar_bg
        )
        mSwitchContainerLayout.addView(progressBar, params)
        setControlsEnabled(false)
    }

    /**
     * Removes the bar only when it is attached, and re-enables the controls even when there was no
     * bar.
     */
    fun hideProgressBar() {
        if (progressBar != null) {
            if (progressBar!!.parent != null) {
                mSwitchContainerLayout.removeView(progressBar)
            }
        }
        setControlsEnabled(true)
    }

    /**
     * A tap on the state layout calls performControl at once, while a checked change calls it
     * after animationDuration. The new checked value is ignored, because performControl works from
     * the stored state.
     */
    open fun setClickListeners() {
        deviceStateLayout.setOnClickListener { performControl() }
        customSwitch.setOnCheckedChangeListener { _, _ ->
            animationHandler.postDelayed({ performControl() }, animationDuration.toLong())
        }
    }

    /**
     * Branches on the device: a plain switch sends a toggled level through sendDimmerLevel, relay
     * types 32/33 send a relay gateway command, switch types 6/7 send a door command, and a lock
     * sends a toggled lock request. Any other device class sends nothing, apart from the home-card
     * log.
     */
    fun performControl() {
        if (fromHomeCard) {
            automationDevice?.let { device ->
                HomeCardWidgetUtils.logDeviceOperation(device)
            }
        }
        val device = automationDevice
        if (device is AutomationSwitch) {
            if (device.mSwitchType != 6 && device.mSwitchType != 7) {
                val aType = device.mAutomationDeviceType
                if (aType != 32 && aType != 33) {
                    // The toggle maps 0 to 1 and 1 to 0. Any other state is sent unchanged.
                    val newState = when (device.mSwitchState) {
                        0 -> 1
                        1 -> 0
                        else -> device.mSwitchState
                    }
                    sendDimmerLevel(device, newState)
                } else {
                    // Relay zone id comes from the device index, while the command's deviceId
                    // comes from the automation device id.
                    val command = "home.do.changeRelayState"
                    val st = GatewayRelayParameter()
                    st.resetDeviceType("home.dt.relay")
                    st.setZoneId(device.mAutomationDeviceIndex)
                    // Lock relays send the string for the current state, while other relays send
                    // the opposite one. With a null context, or a state other than 0 or 1, the
                    // state is null.
                    st.setState(mContext?.let { context ->
                        val relaySubType: RelaySubType = device.relaySubType
                        context.getString(
                            if (relaySubType == RelaySubType.LOCK) {
                                when (device.mSwitchState) {
                                    0 -> R.string.off
                                    1 -> R.string.on
                                    else -> return@let null
                                }
                            } else {
                                when (device.mSwitchState) {
                                    0 -> R.string.on
                                    1 -> R.string.off
                                    else -> return@let null
                                }
                            }
                        )
                    })
                    sendCommand(GatewayCommand(command, st).apply {
                        deviceId = device.mAutomationDeviceID.toInt()
                    })
                }
            } else {
                val command = "home.do.changeDoorStatus"
                val st = GatewayDeviceParameter()
                // Switch type 6 and switch type 7 each get their own device-type string.
                if (6 == device.mSwitchType) {
                    st.setDeviceType("home.dt.genieGarage")
                } else {
                    st.setDeviceType("home.dt.overheadgarage")
                }
                st.setGarageId(device.mSwitchID.toInt())
                // State 0 sends "open" and state 1 sends "close". Any other state sends a null
                // status.
                st.setStatus(when (device.mSwitchState) {
                    0 -> {
                        "open"
                    }
                    1 -> {
                        "close"
                    }
                    else -> {
                        null
                    }
                })
                // Analytics goes by the automation device type, not the switch type. For types 5,
                // 6 and 7 the attribute reads open when the state is 0 and closed otherwise. Types
                // not listed record nothing.
                val aType = automationDevice?.mAutomationDeviceType
                val aState = device.mSwitchState
                if (aType == 2
                    || aType == 100
                    || aType == 101
                    || aType == 102
                    || aType == 103
                    || aType == 104
                    || aType == 105
                    || aType == 106
                    || aType == 107
                    || aType == 108
                    || aType == 255
                ) {
                    AppHelper.trackEvent(context, "Switch")
                } else if (aType == 5) {
                    AppHelper.trackEvent(context, "Switch")
                    AppHelper.trackEventAttribute(
                        context, "Veldetro Garage Door Action", "Veldetro Garage Door",
                        if (aState == 0) "Garage Door Open" else "Garage Door Closed"
                    )
                } else if (aType == 6) {
                    AppHelper.trackEvent(context, "Switch")
                    AppHelper.trackEventAttribute(
                        context, "Genie Garage Door Action", "Genie Garage Door",
                        if (aState == 0) "Garage Door Open" else "Garage Door Closed"
                    )
                } else if (aType == 7) {
                    AppHelper.trackEvent(context, "Switch")
                    AppHelper.trackEventAttribute(
                        context, "Overhead Garage Door Action", "Overhead Garage Door",
                        if (aState == 0) "Garage Door Open" else "Garage Door Closed"
                    )
                } else if (aType == 3) {
                    // Type 3 records unlock for any state other than 1.
                    val value = if (aState != 1) "Unlock" else "Lock"
                    AppHelper.trackEventAttribute(
                        mContext, "August Smart Lock Action", "August Smart Lock",
                        value
                    )
                }

                sendCommand(GatewayCommand(command, st).apply {
                    // The door command's deviceId, and so its Loading entry, uses mSwitchID rather
                    // than mAutomationDeviceID.
                    deviceId = device.mSwitchID.toInt()
                })
            }
        } else if (device is AutomationLock) {
            AppHelper.trackEvent(context, "Lock")
            val deviceViewModel = viewModel
            val deviceId = device.mAutomationDeviceID
            // Same toggle as the switch path: 0 and 1 swap, and other states are sent unchanged.
            // The resulting value fills both state arguments of the request.
            val lockState = when (device.mLockState) {
                0 -> 1
                1 -> 0
                else -> device.mLockState
            }
            val request = ControlDeviceLockRequest(
                lockState, listOf(deviceId.toInt()), lockState, "0000"
            )
            val lockRequest = ControlAutomationLockRequest(
                1014, SessionStore.currentSessionId().toString(), SessionStore.currentLocationId(), request
            )
            val call = AutomationApi.controlLock(lockRequest)
            // Loading is published before the call is enqueued, keyed by the automation device id
            // that LockCommandCallback also receives.
            AutomationManager.commandLiveData.setValue(AutomationCommandResponse(deviceId, Result.Loading))
            call?.enqueue(LockCommandCallback(deviceId))
            controlCommandResponseObserver = deviceViewModel.commandResponse
            observeCommandResponse(controlCommandResponseObserver!!)
        }
    }

    /**
     * performControl passes the toggled switch state as the level. The stored copy in
     * AutomationManager gets dimmerSeekLevel = (level + 1) / 10 in integer division: level 0 or 1
     * gives 0, and level 99 gives 10.
     */
    fun sendDimmerLevel(automationSwitch: AutomationSwitch, level: Int) {
        val deviceViewModel = viewModel
        val deviceId = automationSwitch.mAutomationDeviceID
        val request = ControlDeviceRequest(level, listOf(deviceId.toInt()), 0)
        val switchRequest = ControlAutomationSwitchRequest(
            1013, SessionStore.currentSessionId().toString(), SessionStore.currentLocationId(), request
        )
        val call = AutomationApi.controlSwitch(switchRequest)
        val storedSwitch = AutomationManager.findDeviceById(deviceId) as? AutomationSwitch
        storedSwitch?.dimmerSeekLevel = (level + 1) / 10
        AutomationManager.commandLiveData.setValue(AutomationCommandResponse(deviceId, Result.Loading))
        call?.enqueue(SwitchCommandCallback(deviceId, level))
        controlCommandResponseObserver = deviceViewModel.commandResponse
        observeCommandResponse(controlCommandResponseObserver!!)
    }

    /**
     * Observe each command response source only once!
     */
    fun observeCommandResponse(observableResult: MutableLiveData<AutomationCommandResponse>) {
        // A repeat call with the LiveData already observed only sets the flag. The null check
        // means this shortcut never applies before the first registration.
        if (lastCommandHandled != null && observableResult === observedCommandResponse) {
            lastCommandHandled = true
            return
        }
        // Without a lifecycle owner nothing is registered and the fields stay as they were, so a
        // later call tries again.
        lifecycleOwner?.let { lifecycleOwner ->
            observedCommandResponse?.removeObserver(commandResponseObserver)
            lastCommandHandled = true
            observedCommandResponse = observableResult
            observableResult.observe(lifecycleOwner, commandResponseObserver)
        }
    }

    /**
     * Has the same effect as assigning the field. It must run before onAttachedToWindow for the
     * key prefix to follow it.
     */
    fun setFromHomeCard(fromHomeCard: Boolean) {
        this.fromHomeCard = fromHomeCard
    }

    companion object {
        @JvmStatic
        fun setViewsVisibility(visibility: Int, vararg views: View?) {
            for (view in views) {
                view?.visibility = visibility
            }
        }
    }
}
