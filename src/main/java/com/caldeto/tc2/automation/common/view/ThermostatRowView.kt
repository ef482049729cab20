/*
 * Renders one thermostat row in an automation device list. bindDevice looks up the latest device
 * record in AutomationManager, stores it and calls updateDeviceView. That method finds every child
 * view, picks an offline or online layout and, for online devices, chooses set points and limits
 * from the mode and the device type before showing the off, auto or single-set-point control. The
 * plus and minus buttons step the shared setPointTemperature within those limits, redraw the label
 * and queue a delayed ThermostatCommandTask on a main-thread Handler. Each new press replaces the
 * pending task, so quick presses end in one task. The views are lateinit, so updateDeviceView must
 * run before setClickListeners or the adjust methods touch them.
 */
package com.caldeto.tc2.automation.common.view

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.caldeto.tc2.R
import analytics.AppHelper
import util.ViewFinder
import app.automation.AutomationManager
import app.ui.base.BaseView
import utils.AutomationUtils
import com.caldeto.tc2.automation.common.data.model.AutomationDevice
import com.caldeto.tc2.automation.common.data.model.ThermostatTemperature
import com.caldeto.tc2.automation.partnerdevices.carrier.data.model.CarrierThermostat
import com.caldeto.tc2.automation.thermostat.view.ThermostatDetailsActivity
import com.caldeto.tc2.core.data.model.response.automation.AutomationThermostat
import com.caldeto.tc2.customviews.TCTextView

class ThermostatRowView : AutomationDeviceBaseView {

    // View references, all assigned in updateDeviceView()
    private lateinit var thermostatAutoLayout: RelativeLayout
    private lateinit var thermostatAutoLayoutHeatTo: TCTextView
    private lateinit var thermostatAutoLayoutCoolTo: TCTextView
    private lateinit var rowItemRootLayout: LinearLayout
    private lateinit var deviceStateContainer: RelativeLayout
    private lateinit var tempControlLayout: ConstraintLayout
    private lateinit var thermostatOffLayout: ConstraintLayout
    private lateinit var pleaseWaitLayout: ProgressBar
    private lateinit var thermoParentLayout: LinearLayout
    private lateinit var thermostatDeviceStateLayout: LinearLayout
    private lateinit var tempSetPoint: TCTextView
    private lateinit var autoHeatToText: TCTextView
    private lateinit var autoCoolToText: TCTextView
    private lateinit var tempPlusBtn: ImageButton
    private lateinit var tempMinusBtn: ImageButton
    private lateinit var indoorTemp: TCTextView
    private lateinit var thermostatNameLayout: ViewGroup
    private lateinit var offlineThermostatName: TCTextView
    private lateinit var thermostatStatus: TCTextView
    private lateinit var handlerImg: ImageView
    private lateinit var thermostatOpenDetailsHotspot: View

    /**
     * Set-point limits start at DEFAULT_VALUE and are only overwritten for known device types. If
     * they stay 0, both step checks in the adjust methods fail for any positive set point: 70 < 0
     * and 70 > 0 with a minimum of 0 would allow decreasing only, so with all limits at 0 the plus
     * button never changes anything.
     */
    private var minHeatSetPoint: Int = DEFAULT_VALUE
    private var maxHeatSetPoint: Int = DEFAULT_VALUE
    private var minCoolSetPoint: Int = DEFAULT_VALUE
    private var maxCoolSetPoint: Int = DEFAULT_VALUE
    /**
     * Passed to AutomationUtils.adjustSetpoint on every step. It is fixed at 3 for types 0 and 1,
     * and parsed from partner data for the others.
     */
    private var deadband: Int = DEFAULT_VALUE
    /**
     * Rebuilt from the chosen heat and cool set points on each online, non-updating refresh. The
     * button handlers change this same object in place, so its values run ahead of the device
     * record until the next refresh.
     */
    var setPointTemperature: ThermostatTemperature? = null
    /**
     * Unit flag taken from the current location, or 0 when there is none. It is passed to every
     * set-point and indoor-temperature text helper so that all labels in the row use the same
     * scale.
     */
    private var mThermostatTempScaleFromLocationPanel: Int = 0

    /**
     * Bound to the main looper, so posted ThermostatCommandTask instances run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Debounce window between the last button press and the posted command task.
     */
    private val refreshDelayMs = 2000L
    /**
     * Stays -1 until the first online refresh that is not waiting on an update. After that it
     * holds the last mode drawn.
     */
    private var thermostatMode = -1

    /**
     * View Constructor
     *
     * @param context {Context}
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrib: AttributeSet) : super(context, attrib)

    constructor(context: Context, attrib: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrib,
        defStyleAttr
    )

    /**
     * This will initializes common UI views
     *
     */
    override fun updateDeviceView() {

        // Returning here leaves every lateinit view unassigned, so nothing that reads them may run
        // until a call with a context completes.
        if (mContext == null) {
            return
        }

        // Setting Common Components

        deviceName = findViewById(R.id.thermostat_name_text_view)

        offlineThermostatName = findViewById(R.id.automation_device_name_text_view)
        indoorTemp = findViewById(R.id.thermostat_name_state_text_view)
        thermostatNameLayout = findViewById(R.id.thermostat_name_layout)
        thermostatStatus = findViewById(R.id.thermostat_state_text_view)
        handlerImg = findViewById(R.id.handlerImg)
        statusImage = findViewById(R.id.thermostat_status_image)
        thermostatOpenDetailsHotspot = findViewById(R.id.thermostat_open_details_hotspot)
        rowItemRootLayout = findViewById(R.id.automation_header)
        thermoParentLayout = findViewById(R.id.thermo_parent_layout)
        pleaseWaitLayout = findViewById(R.id.please_wait)
        thermostatDeviceStateLayout = findViewById(R.id.device_state_layout)
        thermostatOffLayout = findViewById(R.id.thermostat_off_view)
        thermostatAutoLayout = findViewById(R.id.thermostat_auto_view)
        thermostatAutoLayoutCoolTo = findViewById(R.id.thermo_auto_layout_cool_to)
        thermostatAutoLayoutHeatTo = findViewById(R.id.thermo_auto_layout_heat_to)
        // These ids are looked up inside their sub-layouts, so each lookup only searches that part
        // of the row.
        autoCoolToText = thermostatAutoLayout.findViewById(R.id.thermo_coolto_temp)
        autoHeatToText = thermostatAutoLayout.findViewById(R.id.thermo_heatto_temp)
        tempControlLayout = findViewById(R.id.thermo_temp_control_view)
        tempSetPoint = tempControlLayout.findViewById(R.id.tv_temperature)
        tempMinusBtn = tempControlLayout.findViewById(R.id.btn_minus)
        tempPlusBtn = tempControlLayout.findViewById(R.id.btn_plus)
        deviceStateContainer = findViewById(R.id.device_state_container)

        mThermostatTempScaleFromLocationPanel = if (AutomationUtils.getCurrentLocation() != null) {
            AutomationUtils.getCurrentLocation().locationModuleFlags.temperatureUnits
        } else {
            0
        }

        // automationDevice must be an AutomationThermostat at this point; the cast throws
        // otherwise.
        val thermoStat = automationDevice as AutomationThermostat

        deviceStateImage.visibility = View.GONE

        deviceName.text = thermoStat.mAutomationDeviceName
        offlineThermostatName.text = thermoStat.mAutomationDeviceName

        thermostatAutoLayoutCoolTo.text = AutomationUtils.toTitleCase(context.getString(R.string.cool_to))
        thermostatAutoLayoutHeatTo.text = AutomationUtils.toTitleCase(context.getString(R.string.heat_to))
        val isDeviceOnline = ViewFinder.isOnline(thermoStat.mAutomationDeviceStatusID)
        if (isDeviceOnline) {
            // The low-battery image is only looked up while the device is online.
            // setLowBatteryVisible is also told the online state.
            lowBattery = thermostatNameLayout.findViewById(R.id.automation_device_low_battery_image_view)
        }

        // Only device type 0 forwards its reported battery state; every other type passes the
        // fixed value 1.
        if (thermoStat.mDeviceType == 0) {
            setLowBatteryVisible(thermoStat.mBatteryState, isDeviceOnline)
        } else {
            setLowBatteryVisible(1, isDeviceOnline)
        }
        val deviceView = context
        thermostatDeviceStateLayout.visibility = View.GONE

        // Offline Device Setup
        if (!isDeviceOnline) {
            // Each branch resets the visibility, colour, background and constraint that the other
            // branch changes. This matters because the same row can be rebound after the device
            // moves between offline and online.
            thermoParentLayout.visibility = View.GONE

            offlineThermostatName.setTextColor(
                ContextCompat.getColor(
                    deviceView,
                    R.color.inner_red
                )
            )
            deviceStateContainer.visibility = View.VISIBLE
            statusUnknownLayout.visibility = View.VISIBLE
            rowItemRootLayout.visibility = View.VISIBLE
            mRootLayout.background = ContextCompat.getDrawable(
                deviceView,
                R.drawable.automation_unknown_state_disabled_with_rounded_corner
            )
            statusUnknownOfflineText.text = deviceView.getString(R.string.device_offline)
            deviceStatusAlt.visibility = View.GONE
            thermostatStatus.visibility = View.GONE
            indoorTemp.visibility = View.GONE
            deviceName.visibility = View.GONE
            thermostatOpenDetailsHotspot.visibility = View.GONE

            // change layout parameters for end icon to align center
            val params = handlerImg.layoutParams as ConstraintLayout.LayoutParams
            params.bottomToBottom = mRootLayout.id
            handlerImg.layoutParams = params

        } else {
            thermoParentLayout.visibility = View.VISIBLE
            deviceStateContainer.visibility = View.GONE
            statusUnknownLayout.visibility = View.GONE
            deviceName.setTextColor(
                ContextCompat.getColor(
                    deviceView,
                    R.color.black_87_opacity
                )
            )
            rowItemRootLayout.visibility = View.GONE
            mRootLayout.background = ContextCompat.getDrawable(
                deviceView,
                R.drawable.selector_white_enabled_automation_state
            )
            thermostatStatus.visibility = View.VISIBLE
            indoorTemp.visibility = View.VISIBLE
            deviceName.visibility = View.VISIBLE
            thermostatOpenDetailsHotspot.visibility = View.VISIBLE

            // reset layout parameters for end icon
            val params = handlerImg.layoutParams as ConstraintLayout.LayoutParams
            // UNSET removes the bottom constraint added in the offline branch, so the end icon
            // returns to its normal position.
            params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            handlerImg.layoutParams = params
        }

        // Disabling both the root and the header when offline keeps them from acting as enabled
        // rows. It also makes the isEnabled check at the end skip listener setup.
        mRootLayout.isEnabled = isDeviceOnline
        rowItemRootLayout.isEnabled = isDeviceOnline

        val indoorTemperature =
            AutomationUtils.getIndoorTempText(context, mThermostatTempScaleFromLocationPanel, thermoStat)

        mSwitchContainerLayout.visibility = View.GONE
        customSwitch.visibility = View.GONE

        // Update status 1 or 4 shows the spinner and skips everything below. In that case set
        // points, limits, mode and listeners keep the values from the previous refresh.
        when (thermoStat.mUpdateStatus) {
            1, 4 -> {
                showPleaseWait(true)
            }
            else -> {
                showPleaseWait(false)

                indoorTemp.text = indoorTemperature

                val heatSetpoint: Int
                val coolSetpoint: Int

                // Picks which stored pair feeds the labels. Modes 1, 2, 3, 6 and 11 use the normal
                // heat and cool points, and modes 4 and 5 use the energy-save pair. Any other
                // mode, for example 0 or 10, gets DEFAULT_VALUE for both.
                when (thermoStat.mThermostatMode) {
                    1, 2, 3, 6 -> {
                        heatSetpoint = thermoStat.mHeatSetPoint
                        coolSetpoint = thermoStat.mCoolSetPoint
                    }
                    // Energy-saving modes use their own set points
                    4, 5 -> {
                        heatSetpoint = thermoStat.mEnergySaveHeatSetPoint
                        coolSetpoint = thermoStat.mEnergySaveCoolSetPoint
                    }
                    11 -> {
                        heatSetpoint = thermoStat.mHeatSetPoint
                        coolSetpoint = thermoStat.mCoolSetPoint
                    }
                    else -> {
                        heatSetpoint = DEFAULT_VALUE
                        coolSetpoint = DEFAULT_VALUE
                    }
                }

                // Sets the step limits and deadband by device type. Types 0 and 1 use fixed
                // ranges: heat 40–90, cool 50–99, deadband 3. Types 3 and 5 read them from
                // mLyricthermostatdata, and types 2 and 6 read them from mTCCThermostatData. Any
                // other type keeps whatever limits were set before.
                when (thermoStat.mDeviceType) {
                    0 -> {
                        deadband = 3
                        minHeatSetPoint = 40
                        maxHeatSetPoint = 90
                        minCoolSetPoint = 50
                        maxCoolSetPoint = 99
                    }
                    1 -> {
                        deadband = 3
                        minHeatSetPoint = 40
                        maxHeatSetPoint = 90
                        minCoolSetPoint = 50
                        maxCoolSetPoint = 99
                    }
                    3, 5 -> {
                        // The deadband string is only parsed when it is non-empty and all digits.
                        // For example, "2" gives 2, while null, "" or "-1" fall back to 0, because
                        // a minus sign fails isDigitsOnly.
                        deadband = if (!TextUtils.isEmpty(
                                thermoStat.mLyricthermostatdata?.getDeadbandforF()
                            ) && TextUtils.isDigitsOnly(
                                thermoStat.mLyricthermostatdata.getDeadbandforF()
                            )
                        ) {
                            thermoStat.mLyricthermostatdata.getDeadbandforF().toInt()
                        } else {
                            0
                        }

                        // When the partner data is null, the limits keep their earlier values;
                        // only the deadband falls back to 0.
                        if (thermoStat.mLyricthermostatdata != null) {
                            minHeatSetPoint =
                                thermoStat.mLyricthermostatdata.getMinHeatSetPoint()
                            maxHeatSetPoint =
                                thermoStat.mLyricthermostatdata.getMaxHeatSetPoint()
                            minCoolSetPoint =
                                thermoStat.mLyricthermostatdata.getMinCoolSetPoint()
                            maxCoolSetPoint =
                                thermoStat.mLyricthermostatdata.getMaxCoolSetPoint()
                        }
                    }
                    2, 6 -> {
                        deadband = if (!TextUtils.isEmpty(
                                thermoStat.mTCCThermostatData?.getmDeadbandforF()
                            ) && TextUtils.isDigitsOnly(
                                thermoStat.mTCCThermostatData.getmDeadbandforF()
                            )
                        ) {
                            thermoStat.mTCCThermostatData.getmDeadbandforF().toInt()
                        } else {
                            0
                        }

                        // Same rule as the other partner branch: without mTCCThermostatData, the
                        // min and max values are left untouched.
                        if (thermoStat.mTCCThermostatData != null) {
                            minHeatSetPoint =
                                thermoStat.mTCCThermostatData.getmMinHeatSetPoint()
                            maxHeatSetPoint =
                                thermoStat.mTCCThermostatData.getmMaxHeatSetPoint()
                            minCoolSetPoint =
                                thermoStat.mTCCThermostatData.getmMinCoolSetPoint()
                            maxCoolSetPoint =
                                thermoStat.mTCCThermostatData.getmMaxCoolSetPoint()
                        }
                    }
                    else -> {
                    }
                }

                // The status text is built from the mode, both chosen set points and the current
                // temperature.
                val statusModeBuilder = StringBuilder()
                statusModeBuilder.append(
                    AutomationUtils.getModeLabel(
                        thermoStat.mThermostatMode,
                        heatSetpoint,
                        coolSetpoint,
                        thermoStat.mCurrentTemperture,
                        context
                    )
                )
                thermostatStatus.text = statusModeBuilder.toString()

                val mode = thermoStat.mThermostatMode
                val currentTemp = thermoStat.mCurrentTemperture
                val view = context

                // These values are stored on the view so that the button handlers and later steps
                // work from what was just drawn.
                thermostatMode = mode
                setPointTemperature = ThermostatTemperature(heatSetpoint, coolSetpoint)

                val heatSetPointText =
                    AutomationUtils.getSetPointText(heatSetpoint, mThermostatTempScaleFromLocationPanel)
                val coolSetPointText =
                    AutomationUtils.getSetPointText(coolSetpoint, mThermostatTempScaleFromLocationPanel)

                // Chooses one of three panels for the mode. Modes 0 and 10 show the off panel;
                // modes 2, 3, 6, 4 and 5 show the single set-point control; modes 1 and 11 show
                // the auto panel. Any other mode leaves the panels as showPleaseWait(false) left
                // them, with the control visible.
                when (thermostatMode) {
                    0, 10 -> {
                        AutomationUtils.setViewsVisibility(
                            View.GONE,
                            tempControlLayout,
                            thermostatAutoLayout
                        )
                        AutomationUtils.setViewsVisibility(View.VISIBLE, thermostatOffLayout)
                    }
                    2, 3, 6 -> {
                        AutomationUtils.setViewsVisibility(
                            View.GONE,
                            thermostatAutoLayout,
                            thermostatOffLayout
                        )
                        AutomationUtils.setViewsVisibility(View.VISIBLE, tempControlLayout)
                        tempControlLayout.isEnabled = true
                    }
                    1, 11 -> {
                        AutomationUtils.setViewsVisibility(View.GONE, thermostatOffLayout, tempControlLayout)
                        AutomationUtils.setViewsVisibility(View.VISIBLE, thermostatAutoLayout)
                    }
                    4, 5 -> {
                        AutomationUtils.setViewsVisibility(
                            View.GONE,
                            thermostatAutoLayout,
                            thermostatOffLayout
                        )
                        AutomationUtils.setViewsVisibility(View.VISIBLE, tempControlLayout)
                    }
                    else -> {
                    }
                }

                when {
                    AutomationUtils.isHeatMode(thermostatMode) -> tempSetPoint.text = heatSetPointText
                    AutomationUtils.isCoolMode(thermostatMode) -> tempSetPoint.text = coolSetPointText
                }
                val context = mContext
                if (context != null) {
                    // Only the energy-saving modes 4 and 5 show a status icon; every other mode
                    // hides it.
                    when (thermostatMode) {
                        4 -> {
                            statusImage.visibility = View.VISIBLE
                            statusImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_energy_heat))
                        }
                        5 -> {
                            statusImage.visibility = View.VISIBLE
                            statusImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_energy_cool))
                        }
                        else -> statusImage.visibility = View.GONE
                    }
                }

                // Updating views based on current thermostat mode
                val viewContext = mContext
                if (viewContext != null) {
                    // In energy-saving modes the steppers are disabled and their icons are swapped
                    // to the disabled drawables. Every other mode restores the normal icons,
                    // because a reused row may still hold the disabled ones.
                    val isEnergyMode = thermostatMode == 4 || thermostatMode == 5
                    tempPlusBtn.isEnabled = !isEnergyMode
                    tempMinusBtn.isEnabled = !isEnergyMode

                    if (isEnergyMode) {
                        tempMinusBtn.setImageDrawable(
                            AppCompatResources.getDrawable(viewContext, R.drawable.ic_temp_minus_disabled)
                        )
                        tempPlusBtn.setImageDrawable(
                            AppCompatResources.getDrawable(viewContext, R.drawable.ic_temp_plus_disabled)
                        )
                    } else {
                        tempMinusBtn.setImageDrawable(AppCompatResources.getDrawable(viewContext, R.drawable.ic_temp_minus))
                        tempPlusBtn.setImageDrawable(AppCompatResources.getDrawable(viewContext, R.drawable.ic_temp_plus))
                    }
                }
                autoHeatToText.text = heatSetPointText
                autoCoolToText.text = coolSetPointText
                // A result of -1 means no colour applies, and the set-point text keeps its current
                // colour.
                val color = AutomationUtils.getTempColorRes(
                    thermostatMode,
                    heatSetpoint,
                    coolSetpoint,
                    currentTemp
                )
                if (color != -1) {
                    tempSetPoint.setTextColor(ContextCompat.getColor(view, color))
                }
                thermostatStatus.setTextColor(
                    ContextCompat.getColor(view, AutomationUtils.getModeColorRes(thermostatMode))
                )

                // Listeners are only attached while the view itself is enabled. setClickListeners
                // checks the online state again.
                if (isEnabled) {
                    setClickListeners()
                }
            }
        }
    }

    /**
     * removeCallbacksAndMessages(null) clears every pending task on this handler before posting.
     * For example, presses at 0 s, 1 s and 1.5 s leave one task that runs at 3.5 s with the
     * isCooling value of the last press.
     */
    fun scheduleRefresh(isCooling : Boolean) {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(ThermostatCommandTask(this, isCooling), refreshDelayMs)
    }

    /**
     * Passes the shared setPointTemperature and the deadband to adjustSetpoint with 1. The label
     * is then drawn from the setPoint argument, not re-read from the object.
     */
    private fun showCoolSetPoint(setPoint: Int) {
        AutomationUtils.adjustSetpoint(1, setPointTemperature, deadband)
        val coolSetPointText = AutomationUtils.getSetPointText(setPoint, mThermostatTempScaleFromLocationPanel)
        tempSetPoint.text = coolSetPointText
    }

    /**
     * Heat counterpart of showCoolSetPoint. It passes 0 to adjustSetpoint, then draws the label
     * from the argument.
     */
    private fun showHeatSetPoint(setPoint: Int) {
        AutomationUtils.adjustSetpoint(0, setPointTemperature, deadband)
        val heatSetPointText = AutomationUtils.getSetPointText(setPoint, mThermostatTempScaleFromLocationPanel)
        tempSetPoint.text = heatSetPointText
    }

    /**
     * Records the analytics event on every call, even when the limit stops the step. Steps are one
     * degree, with strict comparisons. With maxCoolSetPoint 99, a point of 98 and increase true,
     * the stored and shown value becomes 99; at 99 nothing changes.
     */
    fun adjustCoolSetPoint(point: Int, increase: Boolean) {
        if (automationDevice is AutomationThermostat) {
            val context = mContext
            val thermostat = automationDevice as AutomationThermostat
            AppHelper.trackSetPoint(
                context,
                AutomationUtils.getPanelTypeName(thermostat.mDeviceType),
                "Cool"
            )
        }

        // Pre-increment and pre-decrement make the stored value and the value passed to
        // showCoolSetPoint the same number.
        var setPoint = point
        if (increase) {
            if (setPoint < maxCoolSetPoint) {
                setPointTemperature?.setCoolsetPoint(++setPoint)
                showCoolSetPoint(setPoint)
            }
        } else if (setPoint > minCoolSetPoint) {
            setPointTemperature?.setCoolsetPoint(--setPoint)
            showCoolSetPoint(setPoint)
        }
    }

    /**
     * Heat version of adjustCoolSetPoint, using the heat limits. With minHeatSetPoint 40, a point
     * of 41 and increase false, the value becomes 40; a further decrease at 40 changes nothing.
     */
    fun adjustHeatSetPoint(point: Int, increase: Boolean) {
        if (automationDevice is AutomationThermostat) {
            val context = mContext
            val thermostat = automationDevice as AutomationThermostat
            AppHelper.trackSetPoint(
                context,
                AutomationUtils.getPanelTypeName(thermostat.mDeviceType),
                "Heat"
            )
        }
        var setPoint = point
        if (increase) {
            if (setPoint < maxHeatSetPoint) {
                setPointTemperature?.setHeatsetPoint(++setPoint)
                showHeatSetPoint(setPoint)
            }
        } else if (setPoint > minHeatSetPoint) {
            setPointTemperature?.setHeatsetPoint(--setPoint)
            showHeatSetPoint(setPoint)
        }
    }

    /**
     * Passes the whole current device record as the extra. The activity is only started when a
     * context is present.
     */
    private fun openDetailsActivity() {
        val intent = Intent(mContext, ThermostatDetailsActivity::class.java)
        intent.putExtra("com.caldeto.tc2.INTENT_STAT_DETAILS", automationDevice)
        val context = mContext
        if (context != null) {
            context.startActivity(intent)
        }
    }

    /**
     * Hiding the spinner makes the set-point control visible in every case. The mode branch in
     * updateDeviceView runs afterwards and hides the control again for off and auto modes, so the
     * call has to come first.
     */
    private fun showPleaseWait(isShown: Boolean) {
        if (isShown) {
            pleaseWaitLayout.visibility = View.VISIBLE
            AutomationUtils.setViewsVisibility(
                View.GONE,
                tempControlLayout,
                thermostatOffLayout,
                thermostatAutoLayout
            )
        } else {
            tempControlLayout.visibility = View.VISIBLE
            pleaseWaitLayout.visibility = View.GONE
        }
    }

    /**
     * Binds the current [device] to the view.
     *
     * @param device      [AutomationDevice]
     * @param parentView  [BaseView]
     * @param isFromHomeCard Boolean
     */
    override fun bindDevice(
        device: AutomationDevice,
        parentView: BaseView?,
        isFromHomeCard: Boolean
    ) {
        setFromHomeCard(isFromHomeCard)
        // A positive parent id means the device lives under a parent record, so the parent is
        // looked up instead of the device's own id.
        val automationId = device.mParentDeviceId.takeIf { it > 0L } ?: device.mAutomationDeviceID
        when (val freshDevice = AutomationManager.findDeviceById(automationId)) {
            is AutomationThermostat -> {
                automationDevice = freshDevice
            }
            is CarrierThermostat -> {
                // For a Carrier parent, the child thermostat with the same device id is used. If
                // none matches, automationDevice keeps whatever it held before this call.
                val matchingThermostat = freshDevice.automationThermostats.find {
                    it.mAutomationDeviceID == device.mAutomationDeviceID
                }
                matchingThermostat?.let { automationDevice = it }
            }
            else -> {
                // Covers both a failed lookup and an unrelated type: the passed device is used as
                // given.
                automationDevice = device
            }
        }
        baseParentView = parentView
        // mContext is set before updateDeviceView so that its null guard passes.
        mContext = context
        updateDeviceView()
    }

    /**
     * Set the LayoutParams, required
     */
    override fun setFullWidthLayoutParams() {
        // The row spans the parent's full width, and its height follows its content.
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.automation_thermostat_row_item
    }

    /**
     * Sets click listeners on the row's controls while the device is online
     *
     */
    override fun setClickListeners() {
        // The online check is repeated here because this method can be called on its own. Each
        // call replaces the previous listeners rather than adding more.
        val thermostat = automationDevice as AutomationThermostat
        if (ViewFinder.isOnline(thermostat.mAutomationDeviceStatusID)) {
            // Details Action View
            thermostatOpenDetailsHotspot.setOnClickListener { openDetailsActivity() }
            thermostatOffLayout.setOnClickListener { openDetailsActivity() }
            thermostatAutoLayout.setOnClickListener { openDetailsActivity() }
            tempControlLayout.setOnClickListener { openDetailsActivity() }
            // Heat mode is checked before cool mode. A mode that is neither changes nothing and
            // schedules nothing. The mode is read from the device captured when the listeners were
            // set, not from thermostatMode.
            tempMinusBtn.setOnClickListener {
                val temperature = setPointTemperature ?: return@setOnClickListener
                if (AutomationUtils.isHeatMode(thermostat.mThermostatMode)) {
                    adjustHeatSetPoint(temperature.getHeatSetPoint(), false)
                    scheduleRefresh(false)
                } else if (AutomationUtils.isCoolMode(thermostat.mThermostatMode)) {
                    adjustCoolSetPoint(temperature.getCoolSetPoint(), false)
                    scheduleRefresh(true)
                }
            }
            tempPlusBtn.setOnClickListener {
                val temperature = setPointTemperature ?: return@setOnClickListener
                if (AutomationUtils.isHeatMode(thermostat.mThermostatMode)) {
                    adjustHeatSetPoint(temperature.getHeatSetPoint(), true)
                    scheduleRefresh(false)
                } else if (AutomationUtils.isCoolMode(thermostat.mThermostatMode)) {
                    adjustCoolSetPoint(temperature.getCoolSetPoint(), true)
                    scheduleRefresh(true)
                }
            }
        }
    }

    companion object {
        /**
         * Placeholder for set points and limits before device data is applied. It is also the
         * value used for modes without a set point.
         */
        const val DEFAULT_VALUE = 0
    }

}
