/*
 * A LinearLayout that shows one thermostat zone: its name, indoor temperature, heat and cool set
 * points, fan mode and hold state, and lets the user step the set points with arrow buttons. Every
 * constructor inflates the zone layout and wires the listeners, then bind copies the zone's mode,
 * limits, deadband and set points into fields and redraws the views from them. Each arrow tap
 * changes the shared thermostatTemperature within the zone's minimum and maximum, redraws the
 * value, and then commitChanges queues a copy of the zone in the fragment's pending map and
 * restarts a delayed handler message. bind must run before any click, because the clicks read the
 * lateinit zone and the fragment callback that bind sets, and setLastZone must run before bind to
 * hide the divider.
 */
package com.caldeto.tc2.automation.partnerdevices.carrier.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import spinner.SpinnerAdapter

import com.caldeto.tc2.R
import com.caldeto.tc2.automation.common.data.model.ThermostatTemperature
import com.caldeto.tc2.automation.thermostat.view.ThermostatDetailFragment
import com.caldeto.tc2.automation.thermostat.view.ThermostatFanModeSelectListener
import com.caldeto.tc2.core.data.model.response.automation.AutomationThermostat
import com.caldeto.tc2.customviews.TCTextView

import app.adapter.AppConfig

import app.helper.AppHelper

import app.automation2.ModePresenter

import app.ui.widgets.ListItem

import analytics.AppHelper as UsageTracker

import utils.AutomationUtils

/**
 * One zone row, reused across binds, so every bind overwrites only the texts, colors and
 * visibilities that its mode's branches touch.
 */
class CarrierDetailsZoneView : LinearLayout {

    /**
     * Passed as the dialog tag when the demo flavor shows its info dialog.
     */
    val TAG = "CarrierDetailsZoneView"
    lateinit var mFan: ImageView
    lateinit var mCoolToContainer: androidx.constraintlayout.widget.ConstraintLayout
    lateinit var mHeatToContainer: androidx.constraintlayout.widget.ConstraintLayout
    lateinit var divider: View
    /**
     * Set only in bind; reading it before the first bind throws
     * UninitializedPropertyAccessException, and showFanModeDialog writes the edited values back
     * into this same object.
     */
    lateinit var automationThermostat: AutomationThermostat
    lateinit var mHoldContainer: androidx.constraintlayout.widget.ConstraintLayout
    lateinit var mFanModeContainer: androidx.constraintlayout.widget.ConstraintLayout
    /**
     * Unit flag handed to every formatTemperature and getIndoorTempText call; 0 when there is no
     * current location or it has no module flags.
     */
    private var temperatureUnits: Int = 0
    /**
     * Copied from the zone in bind, used to pick the fan mode label shown, and written back into
     * the zone before the fan mode dialog opens.
     */
    var fanMode: Int = 0
    /**
     * Replaced only when bind receives a non-null fragment, so a later bind with null keeps the
     * earlier one; while it is null, clicks never reach the fragment.
     */
    private var callback: ThermostatDetailFragment? = null
    /**
     * Created anew by each bind from mHeatSetPoint and mCoolSetPoint (not the energy-save values
     * shown in modes 4 and 5); arrows mutate it, and commitChanges and showFanModeDialog read it.
     */
    var thermostatTemperature: ThermostatTemperature? = null
    /**
     * Set point limits read in bind; a step is taken only while the value is strictly inside them,
     * e.g. with a maximum of 90 a cool value of 89 steps up to 90, and at 90 an up tap changes
     * nothing.
     */
    private var minHeatSetPoint: Int = 0
    private var maxHeatSetPoint: Int = 0
    private var minCoolSetPoint: Int = 0
    private var maxCoolSetPoint: Int = 0
    /**
     * Holds -1 until the first bind, then the zone's mode, which the fan mode dialog writes back
     * into the zone.
     */
    private var thermostatMode = -1
    /**
     * Passed to AutomationUtils.adjustSetpoint on every set point change; 0 unless the Fahrenheit
     * deadband text is non-empty and all digits.
     */
    private var deadband: Int = 0
    /**
     * Read only at the end of bind, where true hides the divider; false never shows it again.
     */
    private var isLastZone: Boolean = false
    lateinit var mHoldDescription: TCTextView
    lateinit var mHoldLeft: AppCompatButton
    lateinit var mHoldRight: AppCompatButton
    lateinit var mThermostatZoneName: TCTextView
    lateinit var mThermostatZoneDescription: TCTextView
    lateinit var mCoolTo: TCTextView
    lateinit var mCoolUpArrow: ImageView
    lateinit var mCoolDownArrow: ImageView
    lateinit var mCoolValue: TCTextView
    lateinit var mHeatTo: TCTextView
    lateinit var mHeatUpArrow: ImageView
    lateinit var mHeatDownArrow: ImageView
    lateinit var mHeatValue: TCTextView
    lateinit var mSelectedFanMode: TCTextView
    lateinit var mFanMode: TCTextView
    lateinit var mFanSpinnerArrow: ImageView

    companion object {
        /**
         * Both set points take this value for modes the first when in bind does not list, which
         * formatTemperature then renders.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * Required constructor used for when the view is instantiated from code.
     *
     * @param context The application or activity context.
     */
    constructor(context: Context) : super(context) {
        // Inflating here means every lateinit view field is assigned before bind or any listener
        // runs.
        initViews(context)
    }

    /**
     * Required constructor used for when the view is instantiated from a layout.
     *
     * @param context The application or activity context.
     * @param attrib  The attributes associated with the view from the XML.
     */
    constructor(context: Context, attrib: AttributeSet) : super(context, attrib) {
        initViews(context)
    }

    /**
     * Required constructor used for when the view is instantiated from a layout with a defined
     * style.
     *
     * @param context      The application or activity context.
     * @param attrib       The attributes associated with the view from the XML.
     * @param defStyleAttr The defined style for this view.
     */
    constructor(context: Context, attrib: AttributeSet,
                defStyleAttr: Int) : super(context, attrib, defStyleAttr) {
        initViews(context)
    }

    /**
     * Enables or disables the fan mode views of the zone.
     * @param enabled to enable/disable the fan mode views
     */
    private fun setFanModeEnabled(enabled:Boolean) {
        // Only enables or disables the three fan views; whether the fan container is shown is set
        // separately by the mode branches.
        mFanMode.isEnabled = enabled
        mSelectedFanMode.isEnabled = enabled
        mFanSpinnerArrow.isEnabled = enabled
    }


    /**
     * Binds the controller so it may be later accessed by user interaction.
     *
     * @param zone The ThermostatZone that populates the layouts items.
     */
    public fun bind(zone: AutomationThermostat, callback: ThermostatDetailFragment?) {
        // Rebinding replaces the zone, the set point object and all derived fields, so edits not
        // yet committed are dropped.
        this.automationThermostat = zone

        if (null != callback) {
            this.callback = callback
        }

        thermostatMode = automationThermostat.mThermostatMode
        // Fresh object per bind, so the arrows start from the zone's stored heat and cool set
        // points.
        thermostatTemperature = ThermostatTemperature(automationThermostat.mHeatSetPoint, automationThermostat.mCoolSetPoint)

        minCoolSetPoint = automationThermostat.mTCCThermostatData.getmMinCoolSetPoint()
        maxCoolSetPoint = automationThermostat.mTCCThermostatData.getmMaxCoolSetPoint()
        minHeatSetPoint = automationThermostat.mTCCThermostatData.getmMinHeatSetPoint()
        maxHeatSetPoint = automationThermostat.mTCCThermostatData.getmMaxHeatSetPoint()


        // Both checks are needed: "3" gives 3, while "", "-2" and "3.5" fail and give 0; a
        // digits-only string beyond the Int range makes Integer.parseInt throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(automationThermostat.mTCCThermostatData.getmDeadbandforF()) && TextUtils.isDigitsOnly(automationThermostat.mTCCThermostatData.getmDeadbandforF())) {
            val deadbandText = automationThermostat.mTCCThermostatData.getmDeadbandforF()
            deadband = Integer.parseInt(deadbandText!!).toInt()
        } else {
            deadband = 0
        }

        fanMode = automationThermostat.mThermostatFanMode
        // getCurrentLocation is called up to three times, and the fallback of 0 applies when it or
        // its flags are null.
        temperatureUnits = if (null != AppHelper.getCurrentLocation() && null != AppHelper.getCurrentLocation().locationModuleFlags) AppHelper.getCurrentLocation().locationModuleFlags.temperatureUnits else 0

        val indoorTempText = AutomationUtils.getIndoorTempText(context, temperatureUnits, automationThermostat)
        var coolSetpoint = 0
        var heatSetpoint = 0


        // Chooses the set points to display: modes 1, 2, 3, 6 and 11 use the regular set points, 4
        // and 5 the energy-save ones, and all others DEFAULT_VALUE.
        when (automationThermostat.mThermostatMode) {
            1, 2, 3, 6 -> {
                heatSetpoint = automationThermostat.mHeatSetPoint
                coolSetpoint = automationThermostat.mCoolSetPoint
            }
            11 -> {
                heatSetpoint = automationThermostat.mHeatSetPoint
                coolSetpoint = automationThermostat.mCoolSetPoint
            }
            4, 5 -> {

                heatSetpoint = automationThermostat.mEnergySaveHeatSetPoint
                coolSetpoint = automationThermostat.mEnergySaveCoolSetPoint
            }
            else -> {
                heatSetpoint = DEFAULT_VALUE
                coolSetpoint = DEFAULT_VALUE
            }
        }
        val heatSP = AppHelper.formatTemperature(heatSetpoint, temperatureUnits)
        val coolSP = AppHelper.formatTemperature(coolSetpoint, temperatureUnits)
        mThermostatZoneName.text = automationThermostat.mAutomationDeviceName
        mThermostatZoneDescription.text = indoorTempText
        mCoolValue.text = coolSP
        mHeatValue.text = heatSP
        // Reset to enabled on every bind because a previous bind in mode 0 may have disabled the
        // fan views of this reused row.
        setFanModeEnabled(true)
        // Sets containers, labels and colors per mode; modes without a branch here (such as 1, 4,
        // 5 and 6) keep whatever the layout or an earlier bind left.
        when (automationThermostat.mThermostatMode) {
            0 -> {
                showOffMode()
                setFanModeEnabled(false)
            }
            2 -> {
                mCoolToContainer.visibility = View.GONE
                mHeatToContainer.visibility = View.VISIBLE
                mFanModeContainer.visibility = View.VISIBLE
                mHeatTo.text = AutomationUtils.getModeLabel(automationThermostat.mThermostatMode, heatSetpoint, coolSetpoint, automationThermostat.mCurrentTemperture, context)
                mHeatTo.setTextColor(ContextCompat.getColor(context, AutomationUtils.getModeColorRes(thermostatMode)))
                mHeatValue.setTextColor(ContextCompat.getColor(context, AutomationUtils.getTempColorRes(thermostatMode, heatSetpoint, coolSetpoint, automationThermostat.mCurrentTemperture)))
            }
            3 -> {
                mCoolToContainer.visibility = View.VISIBLE
                mFanModeContainer.visibility = View.VISIBLE
                mHeatToContainer.visibility = View.GONE
                mCoolTo.text = AutomationUtils.getModeLabel(automationThermostat.mThermostatMode, heatSetpoint, coolSetpoint, automationThermostat.mCurrentTemperture, context)
                mCoolUpArrow.isEnabled = true
                mCoolDownArrow.isEnabled = true
                mCoolTo.setTextColor(ContextCompat.getColor(context, AutomationUtils.getModeColorRes(thermostatMode)))
                mCoolValue.setTextColor(ContextCompat.getColor(context, AutomationUtils.getTempColorRes(thermostatMode, heatSetpoint, coolSetpoint, automationThermostat.mCurrentTemperture)))
            }
            10 -> {
                showOffMode()
                mFanModeContainer.visibility = View.VISIBLE
                mCoolTo.text = AutomationUtils.getModeLabel(automationThermostat.mThermostatMode, heatSetpoint, coolSetpoint, automationThermostat.mCurrentTemperture, context)
                // This second assignment replaces the label from the line above, so mode 10 shows
                // the fan-only string in its mode color.
                mCoolTo.text = context.getString(R.string.fan_only)
                mCoolTo.setTextColor(ContextCompat.getColor(context, AutomationUtils.getModeColorRes(thermostatMode)))
            }
            11 -> {
                mCoolToContainer.visibility = View.VISIBLE
                mHeatToContainer.visibility = View.VISIBLE
                mFanModeContainer.visibility = View.VISIBLE
                // Mode 11 shows both sides, labelling and coloring the cool side as mode 3 and the
                // heat side as mode 2.
                mCoolTo.text = AutomationUtils.getModeLabel(3, heatSetpoint, coolSetpoint, automationThermostat.mCurrentTemperture, context)
                mCoolUpArrow.isEnabled = true
                mCoolDownArrow.isEnabled = true
                mCoolTo.setTextColor(ContextCompat.getColor(context, AutomationUtils.getModeColorRes(3)))
                mCoolValue.setTextColor(ContextCompat.getColor(context, AutomationUtils.getTempColorRes(3, heatSetpoint, coolSetpoint, automationThermostat.mCurrentTemperture)))
                mHeatTo.text = AutomationUtils.getModeLabel(2, heatSetpoint, coolSetpoint, automationThermostat.mCurrentTemperture, context)
                mHeatTo.setTextColor(ContextCompat.getColor(context, AutomationUtils.getModeColorRes(2)))
                mHeatValue.setTextColor(ContextCompat.getColor(context, AutomationUtils.getTempColorRes(2, heatSetpoint, coolSetpoint, automationThermostat.mCurrentTemperture)))
            }
        }
        // The label lookup below reads items by the index found in mFanModeList, so the two lists
        // are used in step.
        val items = AutomationUtils.buildModeList(context, automationThermostat.mFanModeList)
        // Index of the current fan mode in the fan mode list, the first entry if it is absent.
        val fanModeList = automationThermostat.mFanModeList
        var selection = 0
        for (index in fanModeList.indices) {
            if (fanModeList[index].mModeID == fanMode) {
                selection = index
                break
            }
        }
        val fanModeLabel = (items[selection] as ListItem).label
        setFanModeValue(fanModeLabel)
        val mCurrentOpMode = automationThermostat.mCurrentOpMode
        // Falls back to "" when the thermostat data is null or returns no hold time, so the hold
        // message is never formatted with null.
        var  tempHoldTime = if (null != automationThermostat.mTCCThermostatData)automationThermostat.mTCCThermostatData.getmTempHoldTime()  else ""
        if(tempHoldTime == null) {
            tempHoldTime = ""
        }
        val mThermostatMode = automationThermostat.mThermostatMode
        val currentActivity = automationThermostat.mTCCThermostatData.currentActivity
        // The hold row is hidden for modes 0 and 10 and for operation mode 3; for any other
        // operation mode besides 0, 1 and 2 it is shown with the text and buttons left from
        // before.
        if (mThermostatMode == 0 || mThermostatMode == 10 || mCurrentOpMode == 3) {
            mHoldContainer.visibility = View.GONE
        } else {
            mHoldContainer.visibility = View.VISIBLE
            when (mCurrentOpMode) {
                0 -> {
                    mHoldDescription.text = currentActivity
                    mHoldLeft.visibility = View.GONE
                    mHoldRight.visibility = View.GONE
                }
                1 -> {
                    // Operation mode 1 puts the hold time in the message and offers cancel and
                    // permanent hold; mode 2 below offers cancel and temporary hold.
                    mHoldDescription.text = context.getString(R.string.msg_carrier_hold, tempHoldTime)
                    mHoldLeft.text = context.getString(R.string.carrier_cancel_hold)
                    mHoldRight.text = context.getString(R.string.carrier_permanent_hold)
                    mHoldLeft.visibility = View.VISIBLE
                    mHoldRight.visibility = View.VISIBLE
                }
                2 -> {
                    mHoldDescription.text = context.getString(R.string.holding)
                    mHoldLeft.text = context.getString(R.string.carrier_cancel_hold)
                    mHoldRight.text = context.getString(R.string.carrier_temporary_hold)
                    mHoldLeft.visibility = View.VISIBLE
                    mHoldRight.visibility = View.VISIBLE
                }
            }
        }
        // Runs last so the divider is hidden after all other views are set.
        if (isLastZone) {
            divider.visibility = View.GONE
        }
    }

    fun commitChanges() {
        // Works on the result of copy(), so the set point writes below go to that result and not
        // to the bound zone.
        val zone = automationThermostat.copy()

        val deviceId = zone.mAutomationDeviceID
        val heatPoint = thermostatTemperature?.heatSetPoint ?: 0
        val coolPoint = thermostatTemperature?.coolSetPoint ?: 0

        // When no set point object exists, the copy keeps the zone's own set points.
        thermostatTemperature?.let {

            zone.mHeatSetPoint = it.heatSetPoint
            zone.mCoolSetPoint = it.coolSetPoint
        }

        // Nothing is queued while no fragment is bound; otherwise the copy is stored under its
        // device id, so repeated steps on one zone replace its earlier pending entry.
        if (null != callback) {
            (callback as ThermostatDetailFragment).captureZoneChanges(-1)

            (callback as ThermostatDetailFragment).pendingZoneThermostats[zone.mAutomationDeviceID] = zone

            // Restart the 2 s delay of the pending message.
            with((callback as ThermostatDetailFragment).callbackHandler) {
                // Taps at 0 s and 1.5 s remove the first message and post one for 3.5 s, so a
                // burst of steps sends message 9988 once with the last pending copies.
                removeMessages(9988)
                sendEmptyMessageDelayed(9988, 2000L)
            }

        }
    }


    /**
     * Updates the Cool Set Point to the specified integer value.
     *
     * @param value The integer value to which the Cool Set Point will be updated.
     */
    fun updateCoolValue(value: Int) {
        // Called after the cool value was already stored in thermostatTemperature; the deadband
        // adjustment works on that shared object.
        AutomationUtils.adjustSetpoint(1, thermostatTemperature, deadband)
        val temperature = AppHelper.formatTemperature(value, temperatureUnits)
        mCoolValue.text = temperature
        // In mode 11 the heat value is redrawn from thermostatTemperature as well, so the screen
        // shows the heat set point as it stands after the adjustment.
        if (11 == automationThermostat.mThermostatMode) {
            thermostatTemperature?.let {
                val heattemperature = AppHelper.formatTemperature(it.heatSetPoint, temperatureUnits)
                mHeatValue.text = heattemperature
            }
        }
    }


    /**
     * Updates the Heat Set Point to the specified integer value.
     *
     * @param value The integer value to which the Heat Set Point will be updated.
     */
    fun updateHeatValue(value: Int) {
        // Heat counterpart of updateCoolValue, with the same deadband call on the shared object.
        AutomationUtils.adjustSetpoint(0, thermostatTemperature, deadband)
        val temperature = AppHelper.formatTemperature(value, temperatureUnits)
        mHeatValue.text = temperature
        // In mode 11 the cool value is redrawn from thermostatTemperature after the adjustment.
        if (11 == automationThermostat.mThermostatMode) {
            thermostatTemperature?.let {
                val heattemperature = AppHelper.formatTemperature(it.coolSetPoint, temperatureUnits)
                mCoolValue.text = heattemperature
            }
        }
    }


    /**
     * Initializes all views for the layout using the previously sent context.
     *
     * @param context The processes context or activity.
     */
    fun initViews(context: Context) {
        // Inflate the zone layout into this view.
        View.inflate(context, R.layout.thermostat_zone, this)

        // Obtain references to all appropriate views.
        mThermostatZoneName = findViewById(R.id.thermostatZoneName)
        mThermostatZoneDescription = findViewById(R.id.thermostatZoneDescription)
        mCoolTo = findViewById(R.id.coolTo)
        mCoolUpArrow = findViewById(R.id.coolUpArrow)
        mCoolDownArrow = findViewById(R.id.coolDownArrow)
        mCoolValue = findViewById(R.id.coolValue)
        mHeatTo = findViewById(R.id.heatTo)
        mHeatUpArrow = findViewById(R.id.heatUpArrow)
        mHeatDownArrow = findViewById(R.id.heatDownArrow)
        mHeatValue = findViewById(R.id.heatValue)
        mFan = findViewById(R.id.fan)
        mFanMode = findViewById(R.id.fanMode)
        mSelectedFanMode = findViewById(R.id.selectedFanMode)
        mFanSpinnerArrow = findViewById(R.id.spinner_arrow_image)
        mCoolToContainer = findViewById(R.id.coolToContainer)
        mHeatToContainer = findViewById(R.id.heatToContainer)
        divider = findViewById(R.id.divider)
        mHoldContainer = findViewById(R.id.holdContainer)
        mFanModeContainer = findViewById(R.id.fanModeContainer)
        mHoldDescription = findViewById(R.id.holdDescription)
        mHoldLeft = findViewById(R.id.holdLeft)
        mHoldRight = findViewById(R.id.holdRight)

        // Setup all click listeners for the UI objects
        // Each step redraws the zone and queues the zone command; holds are changed in the
        // partner's app
        mCoolUpArrow.setOnClickListener { stepSetPoint(isCool = true, up = true) }
        // Each arrow goes through stepSetPoint, which passes the current stored value and the
        // direction.
        mCoolDownArrow.setOnClickListener { stepSetPoint(isCool = true, up = false) }
        mHeatUpArrow.setOnClickListener { stepSetPoint(isCool = false, up = true) }
        mHeatDownArrow.setOnClickListener { stepSetPoint(isCool = false, up = false) }
        // Both hold buttons open the same dialog; the app itself does not change holds.
        mHoldLeft.setOnClickListener { showCarrierAdjustmentsDialog() }
        mHoldRight.setOnClickListener { showCarrierAdjustmentsDialog() }
        // The label and the selected value both open the fan mode picker.
        mFanMode.setOnClickListener { showFanModeDialog() }
        mSelectedFanMode.setOnClickListener { showFanModeDialog() }
    }

    /**
     * Returns without doing anything before the first bind, when there is no set point object yet.
     */
    private fun stepSetPoint(isCool: Boolean, up: Boolean) {
        val temperature = thermostatTemperature ?: return
        if (isCool) {
            adjustCoolSetPoint(temperature.coolSetPoint, up)
        } else {
            adjustHeatSetPoint(temperature.heatSetPoint, up)
        }
        // Runs after every tap, also when a limit blocked the step, and then re-queues unchanged
        // values and restarts the delay.
        commitChanges()
    }

    /**
     * Demo builds show an information dialog; other builds offer to open the partner's app, with
     * an upper-case continue label and a no label.
     */
    public fun showCarrierAdjustmentsDialog() {
        callback?.let {
            val fragment = it as ThermostatDetailFragment
            if (AppConfig.appFlavor == AppConfig.MODE_DEMO) {
                fragment.showInfoDialog(TAG, fragment.getString(R.string.msg_this_feature_is), true)
            } else
                fragment.showNavigateToAppDialog(fragment.getString(R.string.msg_launch_the_carrier_home_title), fragment.getString(R.string.msg_carrier_adjustments), fragment.getString(R.string.continue_small).uppercase(), fragment.getString(R.string.no))
        }
    }

    /**
     * Adjusts the Cool Set Point for this Zone in the specified direction.  Can increase or
     * decrease the setting.
     *
     * @param direction The direction of adjustment.
     */
    fun adjustCoolSetPoint(value: Int, direction: Boolean) {

        // Steps from the passed value rather than reading thermostatTemperature, so the caller
        // must pass the current cool set point.
        var coolSetPoint = value
        when (direction) {
            true -> {
                // The usage event is tracked before the null check, so it is sent even when no set
                // point object exists.
                if (coolSetPoint < maxCoolSetPoint) {
                    UsageTracker.trackSetPoint(context, AutomationUtils.getPanelTypeName(automationThermostat.mDeviceType), "Cool")
                    thermostatTemperature?.let {
                        // The value changes only when thermostatTemperature exists; without it the
                        // unchanged value is redrawn.
                        coolSetPoint++
                        it.setCoolsetPoint(coolSetPoint)
                    }


                    updateCoolValue(coolSetPoint)
                }
            }
            false -> {
                // Lower bound is strict as well: with a minimum of 65, a value of 66 steps down to
                // 65 and a value of 65 stays.
                if (coolSetPoint > minCoolSetPoint) {
                    UsageTracker.trackSetPoint(context, AutomationUtils.getPanelTypeName(automationThermostat.mDeviceType), "Cool")
                    thermostatTemperature?.let {
                        coolSetPoint--
                        it.setCoolsetPoint(coolSetPoint)
                    }


                    updateCoolValue(coolSetPoint)
                }
            }
        }
    }

    /**
     * Adjusts the Heat Set Point for this Zone in the specified direction.  Can increase or
     * decrease the setting.
     *
     * @param direction The direction of adjustment.
     */
    open fun adjustHeatSetPoint(value: Int, direction: Boolean) {
        // Heat counterpart of adjustCoolSetPoint, bounded by the heat minimum and maximum.
        var heatSetPoint = value
        when (direction) {
            true -> {
                // Tracks a "Heat" usage event before the step, also when no set point object
                // exists.
                if (heatSetPoint < maxHeatSetPoint) {
                    UsageTracker.trackSetPoint(context, AutomationUtils.getPanelTypeName(automationThermostat.mDeviceType), "Heat")
                    thermostatTemperature?.let {
                        // Stored in the shared object first, so updateHeatValue sees the new value
                        // when it applies the deadband.
                        heatSetPoint++
                        it.setHeatsetPoint(heatSetPoint)
                    }

                    updateHeatValue(heatSetPoint)
                }
            }
            false -> {
                // Strict bound, so the minimum is reachable and never passed.
                if (heatSetPoint > minHeatSetPoint) {
                    UsageTracker.trackSetPoint(context, AutomationUtils.getPanelTypeName(automationThermostat.mDeviceType), "Heat")
                    thermostatTemperature?.let {
                        heatSetPoint--
                        it.setHeatsetPoint(heatSetPoint)
                    }
                    updateHeatValue(heatSetPoint)
                }
            }
        }

    }

    /**
     * This function getting the list of fan mode and showing in dilaog
     *
     */
    open fun showFanModeDialog() {
        // Does nothing until a fragment is bound; then it writes the current mode, fan mode and
        // set points into the bound zone so the selection listener sees the edited state.
        callback?.let {
            automationThermostat.mThermostatMode = thermostatMode
            automationThermostat.mThermostatFanMode = fanMode
            // A missing set point object writes 0 into both set points.
            automationThermostat.mHeatSetPoint = thermostatTemperature?.heatSetPoint ?: 0
            automationThermostat.mCoolSetPoint = thermostatTemperature?.coolSetPoint ?: 0
            val thermostat = automationThermostat
            val fragment = it as ThermostatDetailFragment
            // attachedContext is force-unwrapped, so this throws NullPointerException when the
            // fragment has no attached context.
            val items = AutomationUtils.buildModeList(fragment.attachedContext!!, thermostat.mFanModeList)
            val adapter = SpinnerAdapter(fragment.attachedContext!!, items, ThermostatFanModeSelectListener(fragment, thermostat, items))
            val selectableItems = AutomationUtils.copyModeList(items)
            val presenter = fragment.thermostatPresenter
            val modes = thermostat.mFanModeList
            val selectedFanMode = thermostat.mThermostatFanMode
            // Mark the current fan mode as selected.
            (selectableItems[(presenter as ModePresenter).findModeIndex(modes, selectedFanMode)] as ListItem).checked = true
            // The adapter is built with items, but it displays the copied list whose current entry
            // is checked.
            adapter.items = selectableItems
            adapter.notifyDataSetChanged()
            val dialog = fragment.buildSelectionDialog(fragment.getString(R.string.msg_select_a_fan), adapter).create()
            // Stored on the fragment before showing, so the fragment holds the open picker.
            fragment.pickerDialog = dialog
            dialog.show()
        }
    }

    /**
     * This function showing the off state: a blank cool value, disabled cool arrows and
     * hidden heat and hold containers.
     */
    fun showOffMode() {
        // Used for mode 0 and as the base for mode 10, which then shows its own cool label; the
        // heat arrows are not touched here.
        mHeatToContainer.visibility = View.GONE
        mFanModeContainer.visibility = View.VISIBLE
        mHoldContainer.visibility = View.GONE
        mCoolToContainer.visibility = View.VISIBLE
        mCoolUpArrow.isEnabled = false
        mCoolDownArrow.isEnabled = false
        // The cool value is disabled and shows a hyphen in the disabled color, so no set point is
        // displayed while off.
        mCoolValue.isEnabled = false
        mCoolTo.text = context.getString(R.string.off)
        mCoolValue.text = context.getString(R.string.blank_hyphen)
        mCoolValue.setTextColor(ContextCompat.getColor(context, R.color.disabled))
        mCoolTo.setTextColor(ContextCompat.getColor(context, AutomationUtils.getModeColorRes(0)))
    }

    /**
     * Marks this zone as the last one, which hides its divider.
     */
    fun setLastZone(lastZone: Boolean) {
        // Only stores the flag; it takes effect at the next bind.
        isLastZone = lastZone
    }

    /**
     * This function setting the fan mode value for fan mode selector
     */
    open fun setFanModeValue(fanModeText: String) {
        // Sets only the text; which entry is checked in the dialog comes from the zone's fan mode.
        mSelectedFanMode.text = fanModeText
    }
}
