/*
 * Shows and controls one thermostat, or the zones of a carrier thermostat, on a detail screen. It
 * reads the device from the fragment arguments, draws set points, system, fan and schedule state,
 * and sends user changes through RequestManager or AutomationManager. Edits go into working fields
 * and a delayed message 9999 on callbackHandler, so that several quick taps become one command two
 * seconds after the last tap. savedThermostat keeps the last accepted state, and a failed command,
 * or one that is not confirmed while the screen is away, restores thermostat from it. Responses
 * reach the Callback2 methods by apiKey, status pushes reach onSuccess, and carrier zone results
 * reach commandLiveData; each ends in syncFromThermostat or refreshUi.
 */
package com.caldeto.tc2.automation.thermostat.view

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Parcel
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import spinner.SpinnerAdapter
import analytics.AppHelper
import utils.AutomationUtils as AppUtils
import app.automation.AutomationManager
import app.automation.RequestExecutor
import presenter.BasePresenter
import app.model.ControlCarrierThermostatRequestBody
import app.model.ControlCarrierThermostatRequestZones as ControlCarrierThermostatRequestZone
import apierror.ApiFailedException
import app.adapter.AppConfig
import com.caldeto.tc2.automation.common.data.model.request.ThermostatScheduleStatusRequest
import unnamed.SdkHelpers
import app.common.Callback2
import app.dialog.OnListItemSelectedListener
import app.ui.base.BaseView
import cache.BitmapDecoder
import app.automation2.ModePresenter
import app.subscription.RequestManager
import app.ui.widgets.ListItem as SpinnerItem
import app.events.callback.WeatherRepository
import weather.data.WeatherUrlResponse

import com.caldeto.tc2.R
import com.caldeto.tc2.automation.common.data.model.ThermostatTemperature
import com.caldeto.tc2.automation.common.data.model.request.AutomationDeviceLiveRequest
import com.caldeto.tc2.automation.common.data.model.request.ControlThermostatExRequest
import com.caldeto.tc2.automation.common.data.model.request.ControlThermostatRequest
import com.caldeto.tc2.automation.common.data.model.response.ThermostatStatusSignalRResponse
import com.caldeto.tc2.automation.partnerdevices.carrier.data.model.CarrierThermostat
import com.caldeto.tc2.automation.partnerdevices.carrier.view.CarrierDetailsZoneView
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.data.model.Device
import com.caldeto.tc2.core.data.model.DeviceFlags
import com.caldeto.tc2.core.data.model.Location
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.data.model.response.automation.AutomationCommandResponse
import com.caldeto.tc2.core.data.model.response.automation.AutomationDeviceResponse
import com.caldeto.tc2.core.data.model.response.automation.AutomationThermostat
import com.caldeto.tc2.core.data.model.response.automation.LyricThermostatdata
import com.caldeto.tc2.core.data.model.response.automation.ModeInfo
import com.caldeto.tc2.core.data.model.response.automation.TCCThermostatdata
import com.caldeto.tc2.core.utils.DateUtils2 as DateTimeUtils
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.utils.DispatcherType
import com.caldeto.tc2.core.utils.EventsBroadcaster
import com.caldeto.tc2.core.utils.TemperatureFormatter
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.customviews.TCTextView

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Objects

class ThermostatDetailFragment : BaseFragment(),
    Callback2 {
    /**
     * Set by any ThermostatStatus push that onSuccess accepts. While it is still false and no
     * command is in flight, maybeSendPendingUpdate drops a queued send and restores
     * savedThermostat.
     */
    var statusReceived: Boolean = false
    /**
     * Only one confirmation dialog is shown at a time. Both show methods do nothing while this is
     * non-null, and every confirm or cancel handler sets it back to null.
     */
    var confirmationDialog: ConfirmationDialogFragment? = null
    /**
     * Set point limits and the minimum gap between cool and heat, filled by refreshUi according to
     * device type. They are read by the plus and minus handlers and passed to
     * AppUtils.updateSetPointButtons.
     */
    var maxCoolSetPoint: Int = 0
    var minCoolSetPoint: Int = 0
    var maxHeatSetPoint: Int = 0
    var minHeatSetPoint: Int = 0
    var deadband: Int = 0
    var humidityLayout: LinearLayout? = null
    var accuWeatherLayout: LinearLayout? = null
    var timerSetLayout: RelativeLayout? = null
    var scheduleLayout: RelativeLayout? = null
    var setPointCardView: View? = null
    var scheduleButtonLayout: RelativeLayout? = null
    var coolSetPointLayout: ConstraintLayout? = null
    var heatSetPointLayout: ConstraintLayout? = null
    var indoorTempText: TCTextView? = null
    var humidityText: TCTextView? = null
    var accuTempText: TCTextView? = null
    var accuHumidityText: TCTextView? = null
    var accuSlashText: TCTextView? = null
    var heatTempText: TCTextView? = null
    var coolTempText: TCTextView? = null
    var timerValueText: TCTextView? = null
    var scheduleText: TCTextView? = null
    var coolSetPointLabel: TCTextView? = null
    var heatSetPointLabel: TCTextView? = null
    var timerPlusIcon: ImageView? = null
    var timerMinusIcon: ImageView? = null
    var weatherIcon: ImageView? = null
    var editScheduleButton: Button? = null
    var cancelHoldButton: Button? = null
    var permanentHoldButton: Button? = null
    var tempHoldButton: Button? = null
    /**
     * Working copy that edits write into directly. For carrier devices refreshUi replaces it with
     * the first zone, so it always holds the device the shared spinners act on.
     */
    @JvmField var thermostat: AutomationThermostat? = null
    /**
     * Snapshot of the last accepted state. It is taken in onCreate and after each successful 96 or
     * 1015 response, and revertThermostat copies it back into thermostat.
     */
    var savedThermostat: AutomationThermostat? = null
    var dividerView: View? = null
    @JvmField var scheduleSpinner: View? = null
    var modeSpinner: View? = null
    @JvmField var fanSpinner: View? = null
    /**
     * Rebuilt by every updateSetPointViews call. The plus and minus handlers read and step its
     * values, so it must exist before a set point button is tapped.
     */
    @JvmField var temperatureModel: ThermostatTemperature? = null
    /**
     * Working values changed by the UI. sendThermostatUpdate copies currentOpMode, fanMode,
     * thermostatMode and both set points into thermostat before any request is built.
     */
    @JvmField var currentOpMode: Int = 0
    @JvmField var fanMode: Int = 0
    @JvmField var thermostatMode: Int = 0
    /**
     * Last outdoor values, kept so that refreshUi can redraw the weather row without fetching
     * again. They stay 0 and null until the first weather result arrives.
     */
    var outdoorTemperature: Float = 0.toFloat()
    var outdoorHumidity: String? = null
    var weatherIconCode: Int = 0
    /**
     * Temporary hold end time in the HH:mm:ss form that adjustTempHoldTimer parses and steps.
     */
    var tempHoldTime: String? = null
    @JvmField var heatTempSetPoint: Int = 0
    @JvmField var coolTempSetPoint: Int = 0
    @JvmField var thermostatPresenter: ModePresenter? = null
    /**
     * Set when a 1015 response arrives while the screen is not visible. The next
     * maybeSendPendingUpdate then clears it instead of reverting, so the saved state stays.
     */
    var savedWhileHidden: Boolean = false
    /**
     * Set when a 1015 command fails while the screen is hidden. The revert is then done on the
     * next foreground or pending resume.
     */
    var revertPending: Boolean = false
    /**
     * True from sendThermostatUpdate until onResponse or onCommandError clears it.
     * maybeSendPendingUpdate will not revert while it is set.
     */
    var commandInProgress: Boolean = false
    var scheduleToggle: SwitchCompat? = null
    var modeOffMessageView: View? = null
    /**
     * When it is true at a 96 response with op mode 4, the schedule text switches to following
     * schedule, the cancel button hides, and the flag is cleared.
     */
    var holdCancelled: Boolean = false
    var listDialog: AlertDialog? = null
    @JvmField var pickerDialog: AlertDialog? = null
    @JvmField var optionsDialog: AlertDialog? = null
    var choiceDialog: AlertDialog? = null
    /**
     * The list row this device came from, or -1 when the argument is absent. It is returned to the
     * caller in onBackPressed.
     */
    var adapterPosition: Int = 0
    /**
     * Set by sendThermostatUpdate. onBackPressed returns RESULT_OK only when this is true and
     * adapterPosition is not -1.
     */
    @JvmField var hasChanges: Boolean = false
    /**
     * With 0, every displayed temperature goes through TemperatureFormatter.toCelsius. Any other
     * value shows the stored number as it is.
     */
    @JvmField var temperatureUnits: Int = 0
    var fanLayout: RelativeLayout? = null
    var modeLayout: RelativeLayout? = null
    var fanDivider: LinearLayout? = null
    var coolMinusButton: ImageButton? = null
    var coolPlusButton: ImageButton? = null
    var heatMinusButton: ImageButton? = null
    var heatPlusButton: ImageButton? = null
    var editScheduleCard: RelativeLayout? = null
    var carrierThermostat: CarrierThermostat? = null
    var zonesContainer: ViewGroup? = null
    var hasCarrierZones: Boolean? = null
    /**
     * Kept so that the observers can be removed before new ones are added in onCreateView.
     */
    var commandLiveData: MutableLiveData<AutomationCommandResponse>? = null
    var weatherLiveData: MutableLiveData<Result<WeatherUrlResponse?>?>? = null

    /**
     * Runs the debounced commands. Removing message 9999 cancels a queued thermostat send, and
     * onSuccess ignores status pushes while that message is queued.
     */
    @JvmField val callbackHandler = StatusMessageHandler()
    /**
     * Zone rows keyed by mThermostatID. A duplicate ID replaces the earlier map entry, but both
     * views stay in zonesContainer.
     */
    @JvmField val zoneViews = HashMap<Long, CarrierDetailsZoneView>()
    /**
     * Guards captureZoneChanges so that one batch of pending zone copies is built. It is reset to
     * false when a new system mode is picked and when a zone command result arrives.
     */
    @JvmField var zoneChangesCaptured: Boolean? = false
    /**
     * Mode that the pending zone batch carries; -1 means no mode is pending.
     */
    var pendingThermostatMode: Int = -1
    /**
     * Copies of each zone with the pending mode, keyed by mAutomationDeviceID. saveZoneChanges
     * turns them into one carrier request.
     */
    @JvmField var pendingZoneThermostats: HashMap<Long, AutomationThermostat> = HashMap()
    /**
     * Filled from resources in onCreateView. refreshUi and updateModeUi compare the built mode
     * labels against it to decide whether a spinner is unavailable.
     */
    var unknownStateLabel = ""
    // Shows the outdoor weather of the location once it arrives
    val weatherObserver = Observer<Result<WeatherUrlResponse?>?> { result ->
        if (result is Result.Success<*>) {
            // The result data is cast to WeatherUrlResponse. A missing response, weather data or
            // current weather leaves the weather row as it was.
            val current = (result.data as WeatherUrlResponse?)?.weatherData?.currentWeather
            if (current != null) {
                updateWeatherUi(current.temperature.toFloat(), current.humidity, current.weatherIcon)
            }
        }
    }

    // Carrier zone commands: a failed command rolls the zones back, a finished one ends the progress
    val commandObserver = Observer<AutomationCommandResponse> { response ->
        when (response?.result) {
            is Result.Error -> {
                // On error the progress closes, the capture flag clears so the next pick builds a
                // fresh batch, and refreshUi redraws the spinners from the zone data.
                dismissProgressBar()
                zoneChangesCaptured = false
                refreshUi()
            }
            is Result.Success<*> -> {
                // Success only closes the progress and clears the capture flag; the zone views are
                // not redrawn here.
                dismissProgressBar()
                zoneChangesCaptured = false
            }
            else -> {
            }
        }
    }

    // A status push redraws the screen
    val statusHandler = Handler { refreshUi(); true }

    /**
     * Registers for ThermostatStatus events on the main dispatcher when the fragment is constructed.
     */
    init {
        EventsBroadcaster.collectEvent(
            "ThermostatStatus",
            DispatcherType.Main,
            this
        )
    }

    /**
     * Links a new ModePresenter back to this fragment, reads the thermostat and its list position
     * from the arguments, and snapshots the thermostat for later reverts.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val modePresenter = ModePresenter()
        thermostatPresenter = modePresenter
        modePresenter.presenter = this
        val hasArguments: Boolean = arguments != null
        if (hasArguments) {
            // Newer platform versions use the typed getParcelable overload, older ones the untyped
            // one.
            if (DeviceUtils.isTiramisuOrAbove()) {
                thermostat = arguments!!.getParcelable("com.caldeto.tc2.INTENT_STAT_DETAILS", AutomationThermostat::class.java)
            } else {
                thermostat = arguments!!.getParcelable<AutomationThermostat>("com.caldeto.tc2.INTENT_STAT_DETAILS")
            }

            adapterPosition = arguments!!.getInt("thermostat_adapter_list_item_position", -1)

            // A positive parent device ID makes the parent be looked up in AutomationManager and
            // cast to CarrierThermostat, which switches the screen to zone mode. The non-null
            // assertion needs the thermostat argument to be present.
            val deviceId = thermostat!!.mParentDeviceId
            if (deviceId > 0L) {
                carrierThermostat =
                    AutomationManager.findDeviceById(deviceId) as CarrierThermostat?
            }
        }
        val current = thermostat
        if (current != null) {
            // First snapshot for revertThermostat, taken before any edit can happen.
            savedThermostat = current.copy()
        }
    }

    override fun resetPageViewTime() {
        super.resetPageViewTime()
    }


    /**
     * Binds every view, colours the set point labels, hooks the plus and minus buttons, picks the
     * schedule section from the device data, builds the carrier zone rows and starts observing
     * weather. Later UI methods use these view fields with non-null assertions, so they need this
     * method to have run.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val fragmentView = inflater.inflate(R.layout.thermostat_detail_view, container, false)

        indoorTempText = fragmentView.findViewById(R.id.tv_indoor_temp_val)

        humidityLayout = fragmentView.findViewById(R.id.layout_humidity)
        humidityText = fragmentView.findViewById(R.id.tv_humidity_val)

        accuWeatherLayout = fragmentView.findViewById(R.id.layout_accuweather)
        accuTempText = fragmentView.findViewById(R.id.tv_accu_temp)
        accuSlashText = fragmentView.findViewById(R.id.tv_accu_slash)
        accuHumidityText = fragmentView.findViewById(R.id.tv_accu_humidity)
        weatherIcon = fragmentView.findViewById(R.id.weather_icon)

        modeOffMessageView = fragmentView.findViewById(R.id.thermostat_text_msg_view)
        fanLayout = fragmentView.findViewById(R.id.layout_fan)
        modeLayout = fragmentView.findViewById(R.id.layout_mode)
        fanDivider = fragmentView.findViewById(R.id.fan_divider)

        val mThermostatSchedViewOff =
            fragmentView.findViewById<View>(R.id.thermostat_text_msg_view_off)

        setPointCardView = fragmentView.findViewById(R.id.card_view_thermostat_set_point)
        coolSetPointLayout = fragmentView.findViewById(R.id.cool_setpoint)
        heatSetPointLayout = fragmentView.findViewById(R.id.heat_setpoint)
        dividerView = fragmentView.findViewById(R.id.divider)

        // The cool and heat cards use the same inner layout, so the same IDs are looked up inside
        // each container.
        coolTempText = coolSetPointLayout!!.findViewById(R.id.tv_temperature)
        heatTempText = heatSetPointLayout!!.findViewById(R.id.tv_temperature)

        coolMinusButton = coolSetPointLayout!!.findViewById(R.id.btn_minus)
        coolPlusButton = coolSetPointLayout!!.findViewById(R.id.btn_plus)
        heatMinusButton = heatSetPointLayout!!.findViewById(R.id.btn_minus)
        heatPlusButton = heatSetPointLayout!!.findViewById(R.id.btn_plus)

        coolSetPointLabel = coolSetPointLayout!!.findViewById(R.id.tv_setpoint)
        coolSetPointLabel!!.text = attachedContext!!.getString(R.string.cool_setpoint)
        coolSetPointLabel!!.setTextColor(
            ContextCompat.getColor(
                attachedContext!!,
                R.color.medium_blue
            )
        )
        coolTempText!!.setTextColor(ContextCompat.getColor(attachedContext!!, R.color.medium_blue))

        heatSetPointLabel = heatSetPointLayout!!.findViewById(R.id.tv_setpoint)
        heatSetPointLabel!!.text = attachedContext!!.getString(R.string.heat_setpoint)
        heatSetPointLabel!!.setTextColor(
            ContextCompat.getColor(
                attachedContext!!,
                R.color.dark_orange
            )
        )
        heatTempText!!.setTextColor(ContextCompat.getColor(attachedContext!!, R.color.dark_orange))

        timerSetLayout = fragmentView.findViewById(R.id.layout_timer_set)
        scheduleLayout = fragmentView.findViewById(R.id.layout_schedule)
        scheduleButtonLayout = fragmentView.findViewById(R.id.layout_schedule_button)
        scheduleText = fragmentView.findViewById(R.id.tv_schedule)
        cancelHoldButton = fragmentView.findViewById(R.id.btn_cancel_hold)
        permanentHoldButton = fragmentView.findViewById(R.id.permanant_hold)
        tempHoldButton = fragmentView.findViewById(R.id.temp_hold)
        timerValueText = fragmentView.findViewById(R.id.tv_timer_val)
        timerPlusIcon = fragmentView.findViewById(R.id.plus)
        timerMinusIcon = fragmentView.findViewById(R.id.minus)

        fanSpinner = fragmentView.findViewById(R.id.spinner_fan)
        modeSpinner = fragmentView.findViewById(R.id.spinner_mode)
        scheduleSpinner = fragmentView.findViewById(R.id.spinner_schedule)
        scheduleToggle = fragmentView.findViewById(R.id.schedule_toggle)
        editScheduleCard = fragmentView.findViewById(R.id.card_view_edit_schedule)
        editScheduleButton = fragmentView.findViewById(R.id.tv_edit_schedule)
        zonesContainer = fragmentView.findViewById(R.id.container_zones)

        // Units come from the current location's module flags. With no location, 0 is used, which
        // selects the toCelsius path.
        temperatureUnits =
            if (AppUtils.getCurrentLocation() != null) AppUtils.getCurrentLocation().locationModuleFlags.temperatureUnits else 0

        expandTouchArea(coolPlusButton)
        expandTouchArea(coolMinusButton)
        expandTouchArea(heatMinusButton)
        expandTouchArea(heatPlusButton)

        dividerView = fragmentView.findViewById<View>(R.id.divider)
        coolPlusButton!!.setOnClickListener(ThermostatCoolSetPointClickListener(this, 0))
        coolMinusButton!!.setOnClickListener(ThermostatHeatSetPointClickListener(this, 0))
        // The heat buttons step the heat value of temperatureModel by one, so temperatureModel
        // must already have been built by updateSetPointViews.
        heatPlusButton!!.setOnClickListener { adjustHeatSetPoint(temperatureModel!!.heatSetPoint, true) }
        heatMinusButton!!.setOnClickListener { adjustHeatSetPoint(temperatureModel!!.heatSetPoint, false) }

        // Device data with a schedule type other than 2 gets a live toggle whose state follows
        // getScheduleStatus, where 1 means on and enables editing. Device types 2 and 0 only hide
        // the no-schedule message, and type 0 also hides schedule editing when the location's
        // class 1 device flags disable it. Every other device shows a disabled toggle and the
        // no-schedule text.
        val lyricData: LyricThermostatdata? = thermostat!!.mLyricthermostatdata
        if (lyricData != null && lyricData.getThermostatScheduleType() != 2) {
            scheduleToggle!!.isEnabled = true
            if (thermostat!!.mLyricthermostatdata != null && thermostat!!.mLyricthermostatdata.getScheduleStatus() == 1) {
                scheduleToggle!!.isChecked = true
                setControlsEnabled(true)
            } else {
                scheduleToggle!!.isChecked = false
                setControlsEnabled(false)
            }
            setViewVisibility(mThermostatSchedViewOff, View.GONE)
        } else if (thermostat!!.mDeviceType == 2) {
            setViewVisibility(mThermostatSchedViewOff, View.GONE)
        } else if (thermostat!!.mDeviceType == 0) {
            setViewVisibility(mThermostatSchedViewOff, View.GONE)
            val current: Location? = AppUtils.getCurrentLocation()
            if (current != null) {
                val device: Device? = current.getDeviceFromDeviceClass(1)
                if (device != null) {
                    val deviceFlags: DeviceFlags? = device.deviceFlags
                    if (deviceFlags != null && deviceFlags.isZwaveThermostatScheduleDisabled()) {
                        setVisibilityAll(View.GONE, editScheduleCard, scheduleButtonLayout)
                    }
                }
            }
        } else {
            scheduleToggle!!.isEnabled = false
            setViewVisibility(mThermostatSchedViewOff, View.VISIBLE)
            val noSchedule =
                mThermostatSchedViewOff.findViewById<TextView>(R.id.tv_text_message)
            noSchedule.setText(R.string.no_schedule)
        }

        // Carrier devices hide the single set point card, fan row, schedule editing and the
        // no-schedule message, and add one CarrierDetailsZoneView per zone instead.
        if (carrierThermostat != null) {
            setViewVisibility(setPointCardView, View.GONE)
            setViewVisibility(fanLayout, View.GONE)
            setViewVisibility(editScheduleCard, View.GONE)
            setViewVisibility(mThermostatSchedViewOff, View.GONE)
            var zonesLeft = carrierThermostat!!.automationThermostats.size
            for (i in 0 until carrierThermostat!!.automationThermostats.size) {
                val zoneThermostat =
                    carrierThermostat!!.automationThermostats[i] as AutomationThermostat
                val zoneView = CarrierDetailsZoneView(attachedContext!!)
                // zonesLeft counts down from the zone count, so only the final zone is marked last. With
                // 3 zones zonesLeft goes 2, 1, 0, and the third is marked.
                if (--zonesLeft == 0) {
                    zoneView.setLastZone(true)
                }
                zoneView.bind(zoneThermostat, this)
                zonesContainer!!.addView(zoneView)
                zoneViews.put(zoneThermostat.mThermostatID, zoneView)
            }
            hasCarrierZones = true

            // Carrier command results are observed with the view lifecycle owner, so delivery
            // stops when the view is destroyed.
            commandLiveData = AutomationManager.commandLiveData
            commandLiveData!!.removeObservers(this)
            commandLiveData!!.observe(viewLifecycleOwner, commandObserver)
        }

        // Weather is fetched each time the view is created and delivered to weatherObserver while
        // the view lives.
        weatherLiveData = WeatherRepository.fetchCurrentWeather()
        weatherLiveData!!.removeObservers(this)
        weatherLiveData!!.observe(viewLifecycleOwner, weatherObserver)

        unknownStateLabel = attachedContext!!.getString(R.string.unknown_state)
        // Copies thermostat into the working fields and colours the set points. The full redraw
        // comes later, from onResume through refreshUi.
        syncFromThermostat()

        return fragmentView
    }


    /**
     * Redraws the schedule or op mode area, the off message, the set point cards and the hold
     * buttons from thermostat and the working fields, and rebinds their listeners. refreshUi calls
     * it on every redraw.
     */
    fun updateModeUi() {
        val current = this.thermostat!!
        val supportedOpModes: Array<ModeInfo>? = current.mThermostatSupportedOpModeList
        // A non-empty supported op mode list is shown as a schedule picker, except on device types
        // 3, 5 and 1, which use the toggle and updateScheduleHoldUi instead.
        if (supportedOpModes != null && supportedOpModes.size > 0 && current.mDeviceType != 3 && current.mDeviceType != 5 && current.mDeviceType != 1) {
            setViewVisibility(scheduleSpinner, View.VISIBLE)
            setVisibilityAll(View.GONE, scheduleToggle, scheduleLayout)
            val title = getString(R.string.schedule)
            val ctx = attachedContext
            val list_mode = ArrayList<SpinnerItem>()
            // Op mode IDs map to labels: 0 normal, 1 temporary hold, 2 hold, 3 no schedule. Any
            // other ID becomes the unknown label, which turns the whole spinner into the
            // unavailable form.
            for (info in this.thermostat!!.mThermostatSupportedOpModeList) {
                when (info.mModeID) {
                    0 -> list_mode.add(SpinnerItem(ctx!!.getString(R.string.normal)))
                    1 -> list_mode.add(SpinnerItem(ctx!!.getString(R.string.temporary_hold)))
                    2 -> list_mode.add(SpinnerItem(ctx!!.getString(R.string.hold)))
                    3 -> list_mode.add(SpinnerItem(ctx!!.getString(R.string.no_schedule)))
                    else -> list_mode.add(SpinnerItem(ctx!!.getString(R.string.unknown_state)))
                }
            }

            if (AppUtils.containsIgnoreCase(unknownStateLabel, list_mode)) {
                showUnavailableSpinner(scheduleSpinner!!)
            } else {
                // The index that findModeIndex returns for currentOpMode selects the label shown
                // as the current choice.
                setSpinnerText(
                    scheduleSpinner!!,
                    list_mode[(thermostatPresenter as ModePresenter).findModeIndex(
                        this.thermostat!!.mThermostatSupportedOpModeList,
                        currentOpMode
                    )].label
                )

                val adapter = SpinnerAdapter(attachedContext!!, list_mode, ThermostatModeSelectListener(this, list_mode, 1))
                scheduleSpinner!!.setOnClickListener(ThermostatModeDialogClickListener(this, list_mode, adapter, title, 1))
            }
        } else {
            setViewVisibility(scheduleSpinner, View.GONE)
            setViewVisibility(scheduleToggle, View.VISIBLE)
            updateScheduleHoldUi(this.thermostat!!)
        }

        updateTempHoldUi()
        // CarrierThermostat has different setup for its "OFF" state
        if (thermostatMode == 0) {
            if (carrierThermostat == null) {
                setViewVisibility(setPointCardView, View.GONE)
                setViewVisibility(modeOffMessageView, View.VISIBLE)
            }
        } else {
            if (carrierThermostat == null) {
                setViewVisibility(setPointCardView, View.VISIBLE)
            }
            setViewVisibility(modeOffMessageView, View.GONE)

            // Set points can't be changed in the energy save modes
            var isSetPointsDisabled = false
            // Modes 1, 2, 3, 6 and 11 show the normal set points. Modes 4 and 5 show the energy
            // save set points and disable all four plus and minus buttons. Any other mode leaves
            // the card text as it was and enables the buttons.
            when (thermostatMode) {
                1, 2, 3, 6, 11 -> updateSetPointViews(
                    thermostatMode,
                    thermostat!!.mHeatSetPoint,
                    thermostat!!.mCoolSetPoint,
                    temperatureUnits
                )
                4, 5 -> {
                    updateSetPointViews(
                        thermostatMode,
                        thermostat!!.mEnergySaveHeatSetPoint,
                        thermostat!!.mEnergySaveCoolSetPoint,
                        temperatureUnits
                    )
                    isSetPointsDisabled = true
                }
            }
            coolMinusButton!!.isEnabled = !isSetPointsDisabled
            coolPlusButton!!.isEnabled = !isSetPointsDisabled
            heatMinusButton!!.isEnabled = !isSetPointsDisabled
            heatPlusButton!!.isEnabled = !isSetPointsDisabled
        }

        // The schedule is edited in the thermostat's own app
        editScheduleButton!!.setOnClickListener {
            showNavigateToAppDialog(getString(R.string.msg_launch_the_honeywell_home_app), null, getString(R.string.cancel), getString(R.string.ok))
        }
        cancelHoldButton!!.setOnClickListener(ThermostatCancelHoldClickListener(this, 1))
        permanentHoldButton!!.setOnClickListener(ThermostatCoolSetPointClickListener(this, 2))
        tempHoldButton!!.setOnClickListener(ThermostatHeatSetPointClickListener(this, 1))
        // Turning the schedule on follows it at once (op mode 4); the new status goes to the thermostat
        scheduleToggle!!.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Setting op mode 4 before the request lets updateScheduleHoldUi show following
                // schedule at once. Turning the toggle off leaves the op mode unchanged.
                thermostat!!.mCurrentOpMode = 4
                currentOpMode = 4
                updateScheduleHoldUi(thermostat!!)
            }
            // The request carries 1 for on and 0 for off. onResponse's 1021 branch later sets the
            // schedule section and the lyric schedule status from the toggle's checked state.
            val statusRequest = ThermostatScheduleStatusRequest(thermostat!!.mAutomationDeviceID, if (isChecked) 1 else 0)
            RequestManager.makeRequest(statusRequest, RequestExecutor.getInstance(), this, true)
            // In the demo variant the edit controls follow the toggle at once.
            if (AppConfig.appVariant == AppConfig.MODE_DEMO) {
                setControlsEnabled(isChecked)
            }
            AppHelper.trackEvent(
                attachedContext, "Schedule Status Change",
                SdkHelpers.buildMap("device type", AppUtils.getPanelTypeName(thermostat!!.mDeviceType), "Status", if (isChecked) "On" else "Off")
            )
        }
    }


    /**
     * Subscribes again only to the first of 34, 1015 and 1021 that this fragment is already
     * subscribed to, then settles any pending revert.
     */
    fun onFragmentForeground() {
        if (RequestManager.hasSubscribed(34, this)) {
            RequestManager.subscribe(34, this, false)
        } else if (RequestManager.hasSubscribed(1015, this)) {
            RequestManager.subscribe(
                1015,
                this,
                false
            )
        } else if (RequestManager.hasSubscribed(1021, this)) {
            RequestManager.subscribe(1021, this, false)
        }
        maybeSendPendingUpdate()
    }

    override fun onPendingResume() {
        maybeSendPendingUpdate()
    }

    /**
     * For example, a 1015 failure while hidden sets revertPending, so this call restores
     * savedThermostat and clears the flag. A 1015 success while hidden sets savedWhileHidden, so
     * this call only clears that flag. With neither flag, no command in flight and no status seen,
     * a queued 9999 send is dropped and the thermostat is restored.
     */
    fun maybeSendPendingUpdate() {
        if (revertPending) {
            revertThermostat()
            revertPending = false
        } else if (savedWhileHidden) {
            savedWhileHidden = false
        } else if (!commandInProgress && !statusReceived) {
            callbackHandler.removeMessages(9999)
            revertThermostat()
        }
    }

    /**
     * Accepts only ThermostatStatus pushes, only while visible, and only with no debounced send
     * queued, so a push does not overwrite a set point the user is still changing. Both flags are
     * set before the ID check. The fields are applied only when thermostatId equals
     * mAutomationDeviceIndex; they are then synced into the working fields and a redraw is posted.
     */
    override fun onSuccess(responseModel: BaseResponseModel) {
        if (getIsVisible() && !callbackHandler.hasMessages(9999) && responseModel.objectType.equals("ThermostatStatus", ignoreCase = true)) {
            statusReceived = true
            commandInProgress = false
            val status = (responseModel as ThermostatStatusSignalRResponse).thermostat
            if (this.thermostat!!.mAutomationDeviceIndex == status.thermostatId) {
                thermostat!!.mCurrentOpMode = status.operatingMode
                thermostat!!.mThermostatMode = status.thermostatMode
                thermostat!!.mThermostatFanMode = status.fanMode
                thermostat!!.mHeatSetPoint = status.heatSetPoint
                thermostat!!.mCoolSetPoint = status.coolSetPoint
                thermostat!!.mCurrentTemperture = status.currentTemp
                thermostat!!.mBatteryState = status.batteryState
                thermostat!!.mAutomationDeviceStatusID = status.deviceStatus
                syncFromThermostat()
                statusHandler.sendEmptyMessage(0)
            }
        }

    }

    override fun onPause() {
        super.onPause()
        // Closes any progress bar left by a command that is still in flight when the screen
        // leaves.
        dismissProgressBar()
    }

    override fun onResume() {
        super.onResume()
        // Full redraw from the current thermostat and the kept weather values.
        refreshUi()
    }

    override fun getPresenter(): BasePresenter? {
        return thermostatPresenter
    }

    fun getDeviceItem(): BaseView? {
        return null
    }

    /**
     * Cancels both debounced sends so that nothing fires after the screen closes. It then returns
     * the thermostat and its list position with RESULT_OK, or RESULT_CANCELED when nothing was
     * sent or the position is -1.
     */
    override fun onBackPressed(): Boolean {
        callbackHandler.removeMessages(9999)
        callbackHandler.removeMessages(9988)
        if (hasChanges && adapterPosition != -1) {
            val result = Intent()
            result.putExtra("thermostat_detail_fragment_intent_data", thermostat)
            result.putExtra("thermostat_adapter_list_item_position", adapterPosition)
            requireActivity().setResult(Activity.RESULT_OK, result)
            hasChanges = false
        } else {
            val result = Intent()
            result.putExtra("thermostat_detail_fragment_intent_data", thermostat)
            result.putExtra("thermostat_adapter_list_item_position", adapterPosition)
            requireActivity().setResult(Activity.RESULT_CANCELED, result)
            hasChanges = false
        }
        activity!!.finish()
        return true
    }

    /**
     * Clears the in-flight flag for any failure. While visible, only 96 and 1015 failures show a
     * message and restore savedThermostat; while hidden, only a 1015 failure marks a revert for
     * later.
     */
    fun onCommandError(apiKey: Int) {
        commandInProgress = false
        if (getIsVisible()) {
            dismissProgressBar()
            if (apiKey == 96 || apiKey == 1015) {
                Toast.makeText(context, R.string.msg_unable_to_apply_the, Toast.LENGTH_LONG).show()

                // Restore the values saved before the failed request
                revertThermostat()
                refreshUi()
            }
        } else if (apiKey == 1015) {
            revertPending = true
        }
    }

    override fun onResult(apiKey: Int, error: ApiFailedException?) {
        onCommandError(apiKey)
    }

    override fun onSubscribed(apiKey: Int) {
        val deviceName = thermostat!!.mAutomationDeviceName
        if (getIsVisible() && (apiKey == 96 || apiKey == 1015 || apiKey == 1021)) {
            showProgress(getString(R.string.msg_saving_changes))
        }
    }

    /**
     * BaseFragment handles the error first, then it is treated like a failed command; the method
     * always returns true.
     */
    override fun onError(apiKey: Int, failure: Exception): Boolean {
        super<BaseFragment>.onError(apiKey, failure)
        onCommandError(apiKey)
        return true
    }

    /**
     * Handles a successful command by apiKey and clears the in-flight flag. While hidden, only a
     * 1015 response is recorded, as a new snapshot plus savedWhileHidden.
     */
    override fun onResponse(responseModel: BaseResponseModel) {
        responseModel.apiKey
        isAdded
        commandInProgress = false
        if (getIsVisible()) {
            dismissProgressBar()
            val apiKey = responseModel.apiKey
            when (apiKey) {
                96 -> {
                    // The new state becomes the snapshot, so later failures revert to it and not
                    // to the state before this command.
                    savedThermostat = thermostat!!.copy()
                    updateScheduleHoldUi(thermostat!!)
                    if (thermostat!!.mCurrentOpMode == 4 && holdCancelled) {
                        scheduleText!!.text = getString(R.string.following_schedule)
                        setViewVisibility(
                            cancelHoldButton,
                            View.GONE
                        )
                        holdCancelled = false
                    }
                    // Devices with TCC data take currentOpMode from the thermostat for the hold
                    // UI.
                    if (thermostat!!.mTCCThermostatData != null) {
                        currentOpMode = thermostat!!.mCurrentOpMode
                        updateTempHoldUi()
                    }
                    updateTemperatureColors()

                    // The accepted state is stored in AutomationManager and announced on
                    // commandLiveData, which this fragment also observes in carrier mode. An
                    // AutomationDeviceLiveRequest for the primary device follows, with this
                    // fragment as callback.
                    val stat = thermostat!!
                    AutomationManager.storeDevice(stat)
                    AutomationManager.commandLiveData.setValue(
                        AutomationCommandResponse(
                            stat.mAutomationDeviceID, Result.Success(
                                stat
                            )
                        )
                    )

                    val v1 = thermostatPresenter as ModePresenter
                    val request = AutomationDeviceLiveRequest(AppUtils.getPrimaryDeviceId())

                    val r_ = RequestExecutor.getInstance()
                    // The presenter was set to this fragment in onCreate, so the cast gives back
                    // this same fragment.
                    val n = v1.presenter as ThermostatDetailFragment
                    RequestManager.makeRequest(request, r_, n, true)
                }
                1015 -> {
                    // Same snapshot, store and announce as the 96 branch, without the hold UI and
                    // the live request.
                    savedThermostat = thermostat!!.copy()
                    updateTemperatureColors()

                    val stat = thermostat!!
                    AutomationManager.storeDevice(stat)
                    AutomationManager.commandLiveData.setValue(
                        AutomationCommandResponse(
                            stat.mAutomationDeviceID, Result.Success(
                                stat
                            )
                        )
                    )

                }
                1021 -> {
                    // The schedule section and edit controls follow the toggle, and the lyric
                    // schedule status is set to 1 or 0 to match it.
                    if (scheduleToggle!!.isChecked) {
                        setViewVisibility(scheduleLayout, View.VISIBLE)
                        setControlsEnabled(true)
                    } else {
                        setViewVisibility(scheduleLayout, View.GONE)
                        setControlsEnabled(false)
                    }
                    if (thermostat!!.mLyricthermostatdata != null) {
                        if (scheduleToggle!!.isChecked) {
                            thermostat!!.mLyricthermostatdata.setScheduleStatus(1)
                        } else {
                            thermostat!!.mLyricthermostatdata.setScheduleStatus(0)
                        }
                    }

                    val stat = thermostat!!
                    val deviceResponse: AutomationDeviceResponse? = AutomationManager.deviceResponse
                    // The device list LiveData is published again only when a device response is
                    // already cached.
                    if (deviceResponse != null) {
                        AutomationManager.storeDevice(stat)
                        AutomationManager.deviceListLiveData.setValue(Result.Success(deviceResponse))
                    }
                }
            }
        } else if (responseModel.apiKey == 1015) {
            // Keeps the state confirmed while hidden, so the next maybeSendPendingUpdate does not
            // revert it.
            savedWhileHidden = true
            savedThermostat = thermostat!!.copy()
        }
    }

    /**
     * Copies thermostat into the working fields and recolours the set points. It must run after
     * thermostat is replaced, or the next sendThermostatUpdate would write the old working values
     * back into it.
     */
    fun syncFromThermostat() {
        val current = thermostat!!
        thermostatMode = current.mThermostatMode
        fanMode = current.mThermostatFanMode
        currentOpMode = current.mCurrentOpMode
        heatTempSetPoint = current.mHeatSetPoint
        coolTempSetPoint = current.mCoolSetPoint
        updateTemperatureColors()
    }

    /**
     * Replaces thermostat with a copy of savedThermostat and syncs the working fields. Device
     * types 3, 5 and 1 also get their schedule hold UI redrawn. Nothing happens when no snapshot
     * exists.
     */
    fun revertThermostat() {
        if (savedThermostat != null) {
            Objects.toString(thermostat)
            val restored = savedThermostat!!.copy()
            thermostat = restored
            if (restored != null) {
                val deviceType = restored.mDeviceType
                if (deviceType == 3 || deviceType == 5 || deviceType == 1) {
                    updateScheduleHoldUi(restored)
                }
            }
            Objects.toString(thermostat)
            syncFromThermostat()
        }
    }

    /**
     * Draws the schedule hold text and buttons from lyric data. For example, schedule type 0 with
     * status 1 and op mode 2 shows permanent hold with the cancel and temporary hold buttons.
     * Without lyric data, the humidity and schedule sections are hidden.
     */
    fun updateScheduleHoldUi(thermostat: AutomationThermostat) {
        val lyricData: LyricThermostatdata? = thermostat.mLyricthermostatdata
        if (lyricData != null) {
            when (lyricData.getThermostatScheduleType()) {
                0 -> if (thermostat.mLyricthermostatdata.getScheduleStatus() == 1) {
                    when (thermostat.mCurrentOpMode) {
                        // Op modes 0, 1 and 3 are shown as a hold until the next period, and op
                        // mode 4 as following schedule. Any other op mode leaves the views
                        // unchanged.
                        0, 1, 3 -> {
                            scheduleText!!.text = getString(R.string.msg_hold_until_next)
                            setVisibilityAll(View.VISIBLE, cancelHoldButton, permanentHoldButton)
                            tempHoldButton!!.visibility = View.GONE
                        }
                        2 -> {
                            scheduleText!!.text = getString(R.string.permanent_hold)
                            setVisibilityAll(View.VISIBLE, cancelHoldButton, tempHoldButton)
                            permanentHoldButton!!.visibility = View.GONE
                        }
                        4 -> {
                            scheduleText!!.text = getString(R.string.following_schedule)
                            setVisibilityAll(View.GONE, cancelHoldButton, permanentHoldButton, tempHoldButton)
                        }
                    }
                } else {
                    setViewVisibility(scheduleLayout, View.GONE)
                }
                // Schedule type 1 shows following schedule only for op mode 4 with the schedule
                // on. Otherwise it shows hold until next for op modes 0, 1 or 2 with the schedule
                // on, and hides the section in every other case.
                1 -> if (thermostat.mCurrentOpMode == 4 && thermostat.mLyricthermostatdata.getScheduleStatus() == 1) {
                    setViewVisibility(scheduleLayout, View.VISIBLE)
                    cancelHoldButton!!.visibility = View.GONE
                    scheduleText!!.text = getString(R.string.following_schedule)
                } else {
                    val opMode = thermostat.mCurrentOpMode
                    if (opMode != 0 && opMode != 2 && opMode != 1
                        || thermostat.mLyricthermostatdata.getScheduleStatus() != 1
                    ) {
                        setViewVisibility(scheduleLayout, View.GONE)
                    } else {
                        setViewVisibility(scheduleLayout, View.VISIBLE)
                        cancelHoldButton!!.visibility = View.VISIBLE
                        scheduleText!!.text = getString(R.string.msg_hold_until_next)
                    }
                }
                else -> {
                    setViewVisibility(scheduleLayout, View.GONE)
                }
            }
        } else {
            setVisibilityAll(
                View.GONE,
                humidityLayout,
                scheduleLayout,
                scheduleButtonLayout
            )
        }
    }

    /**
     * Shows the heat card, cool card and divider by mode: 1 shows both, 2 and 6 heat only, 3 cool
     * only, 4 heat and 5 cool but disabled, and 0 none. Other IDs, such as 11, keep the earlier
     * visibility. It then rebuilds temperatureModel and writes both values.
     */
    fun updateSetPointViews(mode: Int, heatSetPoint: Int, coolSetPoint: Int, units: Int) {
        val coolSetView: View? = coolSetPointLayout
        val heatSetView: View? = heatSetPointLayout
        val divider = dividerView
        when (mode) {
            0 -> {
                AppUtils.setVisibility(View.GONE, heatSetView)
                AppUtils.setVisibility(View.GONE, coolSetView)
                AppUtils.setVisibility(View.GONE, divider)
            }
            1 -> {
                AppUtils.setVisibility(View.VISIBLE, heatSetView)
                AppUtils.setVisibility(View.VISIBLE, coolSetView)
                AppUtils.setVisibility(View.VISIBLE, divider)
                heatSetView!!.isEnabled = true
                coolSetView!!.isEnabled = true
            }
            2, 6 -> {
                AppUtils.setVisibility(View.VISIBLE, heatSetView)
                AppUtils.setVisibility(View.GONE, coolSetView)
                AppUtils.setVisibility(View.VISIBLE, divider)
                heatSetView!!.isEnabled = true
            }
            3 -> {
                AppUtils.setVisibility(View.GONE, heatSetView)
                AppUtils.setVisibility(View.VISIBLE, coolSetView)
                AppUtils.setVisibility(View.VISIBLE, divider)
                coolSetView!!.isEnabled = true
            }
            4 -> {
                AppUtils.setVisibility(View.VISIBLE, heatSetView)
                AppUtils.setVisibility(View.GONE, coolSetView)
                AppUtils.setVisibility(View.VISIBLE, divider)
                heatSetView!!.isEnabled = false
            }
            5 -> {
                AppUtils.setVisibility(View.GONE, heatSetView)
                AppUtils.setVisibility(View.VISIBLE, coolSetView)
                AppUtils.setVisibility(View.VISIBLE, divider)
                coolSetView!!.isEnabled = false
            }
        }

        // temperatureModel is recreated on every call, so step edits made since the last redraw
        // are replaced by these arguments.
        temperatureModel = ThermostatTemperature(heatSetPoint, coolSetPoint)

        val getHeatText = heatSetPointLayout!!.findViewById<View>(R.id.tv_temperature) as TCTextView
        // For example, with units 0 and heatSetPoint 70 the text is the toCelsius result of 70
        // followed by °; with other units it is 70°.
        var tempText = if (units == 0) "" + TemperatureFormatter.toCelsius(heatSetPoint) else "" + heatSetPoint
        tempText = tempText + "°"
        getHeatText.text = tempText

        val getCoolText = coolSetPointLayout!!.findViewById<View>(R.id.tv_temperature) as TCTextView
        tempText = if (units == 0) "" + TemperatureFormatter.toCelsius(coolSetPoint) else "" + coolSetPoint
        tempText = tempText + "°"
        getCoolText.text = tempText
    }

    /////////////////////////////////////////
    //            TEMPERATURE UI           //
    /////////////////////////////////////////

    fun updateTemperatureColors() {
        // The cool card is coloured and labelled with AppUtils mode 3 and the heat card with mode
        // 2, from both set points and the current temperature. It reads thermostat, not the
        // working fields.
        coolTempText!!.setTextColor(
            ContextCompat.getColor(
                attachedContext!!, AppUtils.getModeColorRes(
                3,
                thermostat!!.mHeatSetPoint,
                thermostat!!.mCoolSetPoint,
                thermostat!!.mCurrentTemperture
            )
            )
        )
        heatTempText!!.setTextColor(
            ContextCompat.getColor(
                attachedContext!!, AppUtils.getModeColorRes(
                2,
                thermostat!!.mHeatSetPoint,
                thermostat!!.mCoolSetPoint,
                thermostat!!.mCurrentTemperture
            )
            )
        )
        coolSetPointLabel!!.text = AppUtils.getModeLabel(
            3, thermostat!!.mHeatSetPoint,
            thermostat!!.mCoolSetPoint, thermostat!!.mCurrentTemperture, attachedContext
        )
        heatSetPointLabel!!.text = AppUtils.getModeLabel(
            2, thermostat!!.mHeatSetPoint,
            thermostat!!.mCoolSetPoint, thermostat!!.mCurrentTemperture, attachedContext
        )
    }


    /**
     * For devices with TCC data, the schedule text and hold buttons follow currentOpMode. 0 shows
     * following schedule with everything else hidden, 1 shows hold until with timer controls when
     * a hold time exists, 2 shows permanent hold with the cancel and temporary hold buttons, and
     * 255 hides everything including the text.
     */
    fun updateTempHoldUi() {
        if (thermostat!!.mTCCThermostatData != null) {
            setVisibilityAll(View.GONE, scheduleButtonLayout, timerSetLayout)
            setViewVisibility(scheduleLayout, View.VISIBLE)
            when (currentOpMode) {
                0 -> {
                    scheduleText!!.text = getString(R.string.following_schedule)
                    setVisibilityAll(
                        View.GONE,
                        timerSetLayout,
                        cancelHoldButton,
                        permanentHoldButton,
                        tempHoldButton
                    )
                }
                1 -> {
                    scheduleText!!.text = getString(R.string.hold_until)
                    setViewVisibility(tempHoldButton, View.GONE)
                    permanentHoldButton!!.text = getString(R.string.permanent_hold)
                    // An empty hold time leaves the timer hidden from the first step of this
                    // method, and the cancel and permanent buttons as they were.
                    if (!TextUtils.isEmpty(thermostat!!.mTCCThermostatData.getmTempHoldTime())) {
                        setVisibilityAll(
                            View.VISIBLE,
                            timerSetLayout,
                            cancelHoldButton,
                            permanentHoldButton
                        )
                        val time =
                            DateTimeUtils.formatTimeForUser(thermostat!!.mTCCThermostatData.getmTempHoldTime())
                        timerValueText!!.text = time
                        // Stored raw so that adjustTempHoldTimer can parse and step it.
                        tempHoldTime = thermostat!!.mTCCThermostatData.getmTempHoldTime()
                        timerPlusIcon!!.setOnClickListener(ThermostatCancelHoldClickListener(this, 0))
                        timerMinusIcon!!.setOnClickListener(ThermostatCoolSetPointClickListener(this, 1))
                    }
                }
                2 -> {
                    scheduleText!!.text = getString(R.string.permanent_hold)
                    setVisibilityAll(View.GONE, timerSetLayout, permanentHoldButton)
                    setVisibilityAll(View.VISIBLE, cancelHoldButton, tempHoldButton)
                }
                255 -> setVisibilityAll(
                    View.GONE,
                    timerSetLayout,
                    cancelHoldButton,
                    permanentHoldButton,
                    scheduleText,
                    tempHoldButton
                )
            }
        } else {
            // Without TCC data, the humidity and timer rows are hidden.
            setVisibilityAll(View.GONE, humidityLayout, timerSetLayout)
        }
    }

    /**
     * Draws the indoor temperature and humidity from thermostat and the outdoor values from the
     * arguments, and keeps the outdoor values for later redraws.
     */
    fun updateWeatherUi(
        currentTemperature: Float?,
        currentHumidity: String?,
        currentIcon: Int
    ) {
        if (thermostat != null) {
            val temperature: String
            when (temperatureUnits) {
                // For example, units 1 with 72 shows 72℉, units 0 shows the converted value
                // followed by ℃, and any other unit value sets no indoor temperature text.
                0 -> temperature =
                    formatTemperature(thermostat!!.mCurrentTemperture) + "\u2103"
                1 -> {
                    temperature = StringBuilder().append(
                        thermostat!!.mCurrentTemperture).append(
                        "\u2109"
                    ).toString()
                }
                else -> {
                    temperature = ""
                }
            }
            indoorTempText!!.text = temperature
            val tccData: TCCThermostatdata? = thermostat!!.mTCCThermostatData
            // Indoor humidity 255 hides the row. Otherwise, for example, 45 becomes 45 followed by
            // the percent string, with its last character drawn smaller by setSmallerSpan.
            if (tccData != null && tccData.getmIndoorHumidity() != 255) {
                setViewVisibility(humidityLayout, View.VISIBLE)
                val humidity =
                    thermostat!!.mTCCThermostatData.getmIndoorHumidity().toString() + getString(
                        R.string.percentile
                    )
                UIUtils.setSmallerSpan(
                    humidity,
                    humidity.length - 1,
                    humidity.length,
                    humidityText!!
                )
            } else {
                setViewVisibility(humidityLayout, View.GONE)
            }
        }

        // A temperature of -999 with no humidity is taken as no outdoor data and hides the outdoor
        // row and icon. Any other input is stored in the fields first.
        if (currentTemperature!! == -999.0f && currentHumidity == null) {
            setVisibilityAll(View.GONE, accuWeatherLayout, weatherIcon)
        } else {
            outdoorTemperature = currentTemperature
            outdoorHumidity = currentHumidity
            weatherIconCode = currentIcon

            val accuTemperature: String
            // Celsius conversion is done only when a thermostat exists and units are 0. Otherwise
            // the value is truncated by toInt, so 71.8 shows 71.
            if (thermostat != null && temperatureUnits == 0) {
                accuTemperature = "" + TemperatureFormatter.toCelsius(outdoorTemperature) +
                        getString(R.string.degree)
            } else {
                accuTemperature = outdoorTemperature.toInt().toString() +
                        getString(R.string.degree)
            }

            if (accuTemperature.length > 0) {
                accuTempText!!.text = accuTemperature
            }

            // The slash, humidity and icon appear only when humidity is present. The icon comes
            // from BitmapDecoder for weatherIconCode.
            if (outdoorHumidity != null) {
                setVisibilityAll(View.VISIBLE, accuSlashText, accuHumidityText, weatherIcon)
                val accuHumidity = String.format(
                    getString(R.string.humidity_percent),
                    outdoorHumidity
                )
                UIUtils.setSmallerSpan(
                    accuHumidity, accuHumidity.length - 1,
                    accuHumidity.length, accuHumidityText!!
                )
                val context = context
                val iconDrawable: Drawable? = BitmapDecoder.getWeatherIcon(weatherIconCode, context)
                weatherIcon!!.setImageDrawable(iconDrawable)
            }
        }
    }

    /////////////////////////////////////////
    //           SPINNERS AND LISTENERS    //
    /////////////////////////////////////////


    /**
     * Shows the spinner as unavailable when its current value is unknown:
     * red label, no arrow, and a help button instead.
     */
    fun showUnavailableSpinner(spinnerView: View) {
        // Removing the click listener stops the unknown value from being changed; the help button
        // explains it instead.
        spinnerView.setOnClickListener(null)
        setSpinnerText(spinnerView, attachedContext!!.getString(R.string.unknown_state))
        val selectedLabel =
            spinnerView.findViewById<TextView>(R.id.spinner_selected_text)
        selectedLabel.setTextColor(ContextCompat.getColor(attachedContext!!, R.color.inner_red))
        val selectorArrow =
            spinnerView.findViewById<ImageView>(R.id.spinner_arrow_image)
        selectorArrow.visibility = View.GONE
        val help_button =
            spinnerView.findViewById<ImageView>(R.id.help_button)
        setViewVisibility(help_button, View.VISIBLE)
        help_button.setOnClickListener {
            showFeatureNotAvailableDialog(getString(R.string.unknown_state), getString(R.string.ok))
        }
    }

    /**
     * Asks before leaving for the companion app of the device type. The dialog is shown only while
     * visible and when no other confirmation dialog is open.
     */
    fun showNavigateToAppDialog(title: String?, message: String?, secondButtonText: String?, firstButtonText: String?) {
        if (getIsVisible() && confirmationDialog == null) {
            confirmationDialog = ConfirmationDialogFragment()
            confirmationDialog!!.setDialogContent(
                title,
                message,
                firstButtonText,
                secondButtonText,
                object : ConfirmationDialogFragment.OkCancelListener {
                    override fun onConfirm(dialog: DialogInterface?) {
                        dialog?.dismiss()
                        val deviceType = thermostat!!.mDeviceType
                        val hostContext = attachedContext
                        // Launch the companion app of the device, or open its store page
                        val packageName = when (deviceType) {
                            1, 3, 5 -> "com.example.vendor.thermostat"
                            2 -> "com.example.vendor.comfort"
                            6 -> "com.example.partner.zones"
                            else -> ""
                        }
                        // A package without a launch intent opens its store details page through a
                        // market URI instead.
                        val launchIntent = hostContext!!.packageManager.getLaunchIntentForPackage(packageName)
                        if (launchIntent != null) {
                            hostContext.startActivity(launchIntent)
                        } else {
                            hostContext.startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=" + packageName)))
                        }
                        confirmationDialog = null
                    }

                    // The listener is also Parcelable; it reports no special contents and writes
                    // no data.
                    override fun describeContents(): Int {
                        return 0
                    }

                    override fun onCancel2(dialog: DialogInterface?) {
                        dialog?.dismiss()
                        confirmationDialog = null
                    }

                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                    }
                })
            // The dialog cannot be cancelled, so it closes only through its buttons, which both
            // clear confirmationDialog.
            confirmationDialog!!.isCancelable = false
            confirmationDialog!!.show(requireActivity().supportFragmentManager, "navigate_to_playstore_dialog")
        }
    }

    /**
     * Single-button information dialog: the message is the body and buttonText labels the second
     * button. It is guarded the same way as the navigation dialog.
     */
    fun showFeatureNotAvailableDialog(message: String?, buttonText: String?) {
        if (getIsVisible() && confirmationDialog == null) {
            confirmationDialog = ConfirmationDialogFragment()
            confirmationDialog!!.setDialogContent(
                null,
                message,
                null,
                buttonText,
                object : ConfirmationDialogFragment.OkCancelListener {
                    override fun onConfirm(dialog: DialogInterface?) {
                        dialog?.dismiss()
                        confirmationDialog = null
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    override fun onCancel2(dialog: DialogInterface?) {
                        dialog?.dismiss()
                        confirmationDialog = null
                    }

                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                    }
                })
            confirmationDialog!!.show(requireActivity().supportFragmentManager, "FeatureNotAvailable for Test drive")
        }
    }

    /**
     * Disabling dims the edit schedule button and card to half opacity; enabling restores full
     * opacity.
     */
    fun setControlsEnabled(enable: Boolean) {
        if (enable) {
            editScheduleButton!!.isEnabled = true
            editScheduleButton!!.alpha = 1.0f
            editScheduleCard!!.alpha = 1.0f
        } else {
            editScheduleButton!!.isEnabled = false
            editScheduleButton!!.alpha = 0.5f
            editScheduleCard!!.alpha = 0.5f
        }
    }

    /**
     * For example, 72 with units 0 returns the toCelsius result as text, and with any other units
     * it returns "72".
     */
    fun formatTemperature(temperature: Int): String {
        if (temperatureUnits == 0) {
            return "" + TemperatureFormatter.toCelsius(temperature)
        }
        return "" + temperature
    }

    /**
     * Returns a builder whose view is a RecyclerView list using the given adapter. Callers create
     * and show the dialog and keep it in a field so that dismissDialogs can close it.
     */
    fun buildSelectionDialog(title: String?, adapter: SpinnerAdapter?): AlertDialog.Builder {
        val hostActivity: FragmentActivity? = activity
        val builder = AlertDialog.Builder(hostActivity)
        builder.setTitle(title)
        val dialogView = layoutInflater.inflate(R.layout.dialog_recyclerview, null)
        val recyclerView = dialogView.findViewById<View>(R.id.recyclerView) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        builder.setView(dialogView)
        return builder
    }

    /////////////////////////////////////////
    //           THERMOSTAT CONTROL        //
    /////////////////////////////////////////

    fun dismissDialogs() {
        val picker: Dialog? = pickerDialog
        if (picker != null && picker.isShowing) {
            pickerDialog!!.dismiss()
        }
        val options: Dialog? = optionsDialog
        if (options != null && options.isShowing) {
            optionsDialog!!.dismiss()
        }
        val list: Dialog? = listDialog
        if (list != null && list.isShowing) {
            listDialog!!.dismiss()
        }
        val choice: Dialog? = choiceDialog
        if (choice != null && choice.isShowing) {
            choiceDialog!!.dismiss()
        }
    }


    /**
     * Full redraw. It draws the weather first, then for carrier devices makes the first zone the
     * thermostat, then draws the mode UI, the fan and system spinners, and the set point limits by
     * device type.
     */
    fun refreshUi() {
        updateWeatherUi(outdoorTemperature, outdoorHumidity, weatherIconCode)
        val carrier = carrierThermostat
        if (carrier != null && !carrier.automationThermostats.isEmpty()) {
            // Only zone 0 drives the shared spinners and set point limits; the other zones are
            // shown by their own zone views.
            thermostat =
                carrierThermostat!!.automationThermostats[0] as AutomationThermostat
            syncFromThermostat()
        }

        if (thermostat != null) {
            // Update the initial states of the views
            updateModeUi()
            val fanModes: Array<ModeInfo>? = thermostat!!.mFanModeList
            if (fanModes != null && fanModes.size > 0) {
                val title = getString(R.string.msg_select_a_fan)
                // The fan list comes from AppUtils.buildModeList. If it contains the unknown label
                // the spinner becomes unavailable; otherwise the current fanMode label is shown
                // and the picker uses selection code 0.
                val modeList = AppUtils.buildModeList(attachedContext!!, thermostat!!.mFanModeList)
                if (AppUtils.containsIgnoreCase(unknownStateLabel, modeList)) {
                    showUnavailableSpinner(fanSpinner!!)
                } else {
                    setSpinnerText(
                        fanSpinner!!,
                        (modeList[(thermostatPresenter as ModePresenter).findModeIndex(
                            thermostat!!.mFanModeList,
                            fanMode
                        )] as SpinnerItem).label
                    )

                    val adapter = SpinnerAdapter(attachedContext!!, modeList, ThermostatModeSelectListener(this, modeList, 0))
                    fanSpinner!!.setOnClickListener(ThermostatModeDialogClickListener(this, modeList, adapter, title, 0))
                }
            } else {
                setVisibilityAll(View.GONE, fanSpinner, fanLayout, fanDivider)
            }

            val systemModes: Array<ModeInfo>? = thermostat!!.mThermostatModeList
            if (systemModes != null && systemModes.size > 0) {
                val title = getString(R.string.msg_select_a_system)
                val ctx = attachedContext
                val list_mode = ArrayList<SpinnerItem>()
                // Null entries are skipped. IDs 1 and 11 both show Auto, 0 to 10 each have their
                // own label, and any other ID gives the unknown label, which makes the whole
                // spinner unavailable.
                for (info in thermostat!!.mThermostatModeList) {
                    if (info != null) {
                        when (info.mModeID) {
                            0 -> list_mode.add(SpinnerItem(ctx!!.getString(R.string.off)))
                            1, 11 -> list_mode.add(SpinnerItem(ctx!!.getString(R.string.auto)))
                            2 -> list_mode.add(SpinnerItem(ctx!!.getString(R.string.heat)))
                            3 -> list_mode.add(SpinnerItem(ctx!!.getString(R.string.cool)))
                            4 -> list_mode.add(SpinnerItem(ctx!!.getString(R.string.energy_save_heat)))
                            5 -> list_mode.add(SpinnerItem(ctx!!.getString(R.string.energy_save_cool)))
                            6 -> list_mode.add(SpinnerItem(ctx!!.getString(R.string.msg_emergency_heat)))
                            7 -> list_mode.add(SpinnerItem(ctx!!.getString(R.string.resume)))
                            8 -> list_mode.add(SpinnerItem(ctx!!.getString(R.string.setback)))
                            9 -> list_mode.add(SpinnerItem(ctx!!.getString(R.string.manual)))
                            10 -> list_mode.add(SpinnerItem(ctx!!.getString(R.string.fan_only)))
                            else -> list_mode.add(SpinnerItem(ctx!!.getString(R.string.unknown_state)))
                        }
                    }
                }

                if (AppUtils.containsIgnoreCase(unknownStateLabel, list_mode)) {
                    showUnavailableSpinner(modeSpinner!!)
                } else {
                    setSpinnerText(
                        modeSpinner!!,
                        list_mode[(thermostatPresenter as ModePresenter).findModeIndex(
                            thermostat!!.mThermostatModeList,
                            thermostatMode
                        )].label
                    )

                    // Picking a system mode sends it at once; carrier zones all take the new mode
                    val adapter = SpinnerAdapter(attachedContext!!, list_mode, OnListItemSelectedListener { position ->
                        dismissDialogs()
                        val modeId = thermostat!!.mThermostatModeList[position].mModeID
                        if (modeId != thermostatMode) {
                            thermostatMode = modeId
                            setSpinnerText(modeSpinner!!, list_mode[position].label)
                            if (carrierThermostat != null) {
                                zoneChangesCaptured = false
                                captureZoneChanges(modeId)
                                saveZoneChanges()
                            } else {
                                callbackHandler.removeMessages(9999)
                                sendThermostatUpdate()
                            }
                        }
                    })
                    // Each time the picker opens, only the current thermostatMode entry is marked
                    // as checked.
                    modeSpinner!!.setOnClickListener {
                        for (item in list_mode) {
                            item.checked = false
                        }
                        list_mode[thermostatPresenter!!.findModeIndex(thermostat!!.mThermostatModeList, thermostatMode)].checked = true
                        adapter.items = list_mode
                        adapter.notifyDataSetChanged()
                        listDialog = buildSelectionDialog(title, adapter).create()
                        listDialog!!.show()
                    }
                }

                if (carrierThermostat != null) {
                    setViewVisibility(fanDivider, View.GONE)
                }
            } else {
                setVisibilityAll(View.GONE, modeSpinner, modeLayout, fanDivider)
            }

            // Working op mode follows the thermostat again, dropping any unsent hold change.
            currentOpMode = thermostat!!.mCurrentOpMode
            when (this.thermostat!!.mDeviceType
            ) {
                // Types 0 and 1 use fixed limits: heat 40 to 90, cool 50 to 99 and a gap of 3.
                // Types 3 and 5 read limits from lyric data, and type 2 from TCC data. Other types
                // keep their earlier limits.
                0, 1 -> {

                    minHeatSetPoint = 40
                    maxHeatSetPoint = 90
                    minCoolSetPoint = 50
                    maxCoolSetPoint = 99
                    deadband = 3
                }
                3, 5 -> {
                    val deadbandForHumidity =
                        thermostat!!.mLyricthermostatdata?.getDeadbandforF()
                    var deadbandForFahrenheit = 0
                    // The gap text is used only when it is non-empty and all digits; otherwise the
                    // gap is 0. For example, "2" gives 2, and "2.5" gives 0.
                    if (!TextUtils.isEmpty(deadbandForHumidity) && TextUtils.isDigitsOnly(
                            thermostat!!.mLyricthermostatdata.getDeadbandforF()
                        )
                    ) {
                        deadbandForFahrenheit = Integer.parseInt(
                            thermostat!!.mLyricthermostatdata.getDeadbandforF()
                        )
                    }
                    if (thermostat!!.mLyricthermostatdata != null) {
                        minHeatSetPoint =
                            thermostat!!.mLyricthermostatdata.getMinHeatSetPoint()
                        maxHeatSetPoint =
                            thermostat!!.mLyricthermostatdata.getMaxHeatSetPoint()
                        minCoolSetPoint =
                            thermostat!!.mLyricthermostatdata.getMinCoolSetPoint()
                        maxCoolSetPoint =
                            thermostat!!.mLyricthermostatdata.getMaxCoolSetPoint()
                        deadband = deadbandForFahrenheit
                    }
                }
                2 -> {
                    val deadBand = thermostat!!.mTCCThermostatData?.getmDeadbandforF()
                    var deadbandForFahrenheit = 0
                    if (!TextUtils.isEmpty(deadBand) && TextUtils.isDigitsOnly(
                            thermostat!!.mTCCThermostatData.getmDeadbandforF()
                        )
                    ) {
                        deadbandForFahrenheit = Integer.parseInt(
                            thermostat!!.mTCCThermostatData.getmDeadbandforF()
                        )
                    }
                    val tccData: TCCThermostatdata? = thermostat!!.mTCCThermostatData
                    if (tccData != null) {
                        minHeatSetPoint = tccData.getmMinHeatSetPoint()
                        maxHeatSetPoint = thermostat!!.mTCCThermostatData.getmMaxHeatSetPoint()
                        minCoolSetPoint = thermostat!!.mTCCThermostatData.getmMinCoolSetPoint()
                        maxCoolSetPoint = thermostat!!.mTCCThermostatData.getmMaxCoolSetPoint()
                        deadband = deadbandForFahrenheit
                        // With TCC data, schedule editing is enabled only when the device is
                        // schedule capable.
                        setControlsEnabled(thermostat!!.mTCCThermostatData.ismIsScheduleCapable())
                    }
                }
            }
        }
    }


    /**
     * Steps heat by one within its limits. For example, on type 0 or 1 at 90, plus does nothing;
     * at 70 it becomes 71 in temperatureModel and is applied. The hold state switches first, even
     * when a limit stops the step.
     */
    fun adjustHeatSetPoint(point: Int, increment: Boolean) {
        updateHoldStateOnEdit()
        if (increment) {
            if (point < maxHeatSetPoint) {
                temperatureModel!!.setHeatsetPoint(point + 1)
                applyHeatSetPoint(point + 1)
            }
        } else {//decrease
            if (point > minHeatSetPoint) {
                temperatureModel!!.setHeatsetPoint(point - 1)
                applyHeatSetPoint(point - 1)
            }
        }
    }

    /**
     * Same stepping for cool; on type 0 or 1, minus stops at 50 and plus stops at 99.
     */
    fun adjustCoolSetPoint(point: Int, increment: Boolean) {

        updateHoldStateOnEdit()
        if (increment) {
            if (point < maxCoolSetPoint) {
                temperatureModel!!.setCoolsetPoint(point + 1)
                applyCoolSetPoint(point + 1)
            }

        } else {//decrease
            if (point > minCoolSetPoint) {
                temperatureModel!!.setCoolsetPoint(point - 1)
                applyCoolSetPoint(point - 1)
            }
        }
    }

    /**
     * Updates the buttons with AppUtils mode 1 for cool, then reads both set points back from
     * temperatureModel and writes them into the working fields and thermostat.
     */
    fun applyCoolSetPoint(point: Int) {
        AppHelper.trackSetPoint(attachedContext, AppUtils.getPanelTypeName(this.thermostat!!.mDeviceType), "Cool")
        AppUtils.updateSetPointButtons(
            1, temperatureModel, coolSetPointLayout, heatSetPointLayout,
            minHeatSetPoint, maxHeatSetPoint, minCoolSetPoint, maxCoolSetPoint, deadband, temperatureUnits
        )
        // With units 0 the model value is shown in Celsius; with other units the stepped point is
        // shown as it is.
        val text = if (temperatureUnits == 0) formatTemperature(temperatureModel!!.getCoolSetPoint()) + "°" else point.toString() + "°"
        coolTempText!!.text = text
        coolTempSetPoint = temperatureModel!!.getCoolSetPoint()
        heatTempSetPoint = temperatureModel!!.getHeatSetPoint()
        val current = this.thermostat!!
        current.mHeatSetPoint = heatTempSetPoint
        current.mCoolSetPoint = coolTempSetPoint
        // Wait for the user to finish editing the temperature before sending command
        callbackHandler.removeMessages(9999)
        // Each tap restarts the 2 second timer. Taps at 0, 1 and 2.5 seconds send once, at 4.5
        // seconds.
        callbackHandler.sendEmptyMessageDelayed(9999, 2000L)
    }

    /**
     * Heat counterpart of applyCoolSetPoint: it uses AppUtils mode 0 and writes the heat text.
     */
    fun applyHeatSetPoint(point: Int) {
        AppHelper.trackSetPoint(attachedContext, AppUtils.getPanelTypeName(this.thermostat!!.mDeviceType), "Heat")
        AppUtils.updateSetPointButtons(
            0, temperatureModel, coolSetPointLayout, heatSetPointLayout,
            minHeatSetPoint, maxHeatSetPoint, minCoolSetPoint, maxCoolSetPoint, deadband, temperatureUnits
        )
        val text = if (temperatureUnits == 0) formatTemperature(temperatureModel!!.getHeatSetPoint()) + "°" else point.toString() + "°"
        heatTempText!!.text = text
        coolTempSetPoint = temperatureModel!!.getCoolSetPoint()
        heatTempSetPoint = temperatureModel!!.getHeatSetPoint()
        val current = this.thermostat!!
        current.mHeatSetPoint = heatTempSetPoint
        current.mCoolSetPoint = coolTempSetPoint
        // Wait for the user to finish editing the temperature before sending command
        callbackHandler.removeMessages(9999)
        // StatusMessageHandler handles message 9999 by writing the op mode and calling
        // sendThermostatUpdate.
        callbackHandler.sendEmptyMessageDelayed(9999, 2000L)
    }

    // Editing a set point puts a schedule-following thermostat on hold
    fun updateHoldStateOnEdit() {
        // Types 3 and 5 with lyric data at op mode 4 show cancel hold, show permanent hold unless
        // the schedule type is 1, and set op mode 0 with hold until next. Type 2 with TCC data
        // moves to op mode 1 unless it is 255 or 2, then redraws the TCC hold UI. Other devices
        // are left unchanged.
        val current = this.thermostat!!
        val deviceType = current.mDeviceType
        if (deviceType != 3 && deviceType != 5 || current.mLyricthermostatdata == null
            || current.mCurrentOpMode != 4
        ) {
            if (deviceType == 2 && current.mTCCThermostatData != null) {
                if (currentOpMode != 255 && currentOpMode != 2) {
                    currentOpMode = 1
                }
                updateTempHoldUi()
            }
        } else {
            setViewVisibility(cancelHoldButton, View.VISIBLE)
            if (this.thermostat!!.mLyricthermostatdata.getThermostatScheduleType() != 1) {
                setViewVisibility(permanentHoldButton, View.VISIBLE)
            }
            currentOpMode = 0
            scheduleText!!.text = getString(R.string.msg_hold_until_next)
        }
    }

    /**
     * Moves the temporary hold end by the timer resource in minutes. For example, if that resource
     * were 15, "23:50:00" plus one step becomes "00:05:00", because only the time of day is
     * formatted.
     */
    fun adjustTempHoldTimer(increment: Boolean) {
        val tempholdValue = tempHoldTime
        val timerInterval =
            resources.getInteger(R.integer.timer)
        val simpleDateFormat: DateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        val calendar = Calendar.getInstance()
        try {
            // A parse failure leaves the calendar at the current time, so the step starts from
            // now.
            calendar.time = simpleDateFormat.parse(tempholdValue)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        calendar.add(Calendar.MINUTE, if (!increment) -timerInterval else timerInterval)
        Objects.toString(calendar.time)
        val newTime = simpleDateFormat.format(calendar.time)
        tempHoldTime = newTime
        val displayTime = DateTimeUtils.formatTimeForUser(newTime)
        timerValueText!!.text = displayTime
        // Written into the TCC data so that the debounced send carries the new end time.
        thermostat!!.mTCCThermostatData.setmTempHoldTime(tempHoldTime)
        // Wait for the user to finish editing the temperature before sending command
        callbackHandler.removeMessages(9999)
        callbackHandler.sendEmptyMessageDelayed(
            9999,
            2000L
        )
    }

    /////////////////////////////////
    //      CARRIER ZONE CONTROL   //
    /////////////////////////////////

    fun captureZoneChanges(modeId: Int) {
        if (!zoneChangesCaptured!!) {
            pendingZoneThermostats = HashMap<Long, AutomationThermostat>()
            if (modeId >= 0) {
                for (zoneView in zoneViews.values) {
                    val zoneThermostat = zoneView.automationThermostat.copy()
                    zoneThermostat.mThermostatMode = modeId
                    pendingZoneThermostats.put(zoneThermostat.mAutomationDeviceID, zoneThermostat)
                }
                pendingThermostatMode = modeId
            } else {
                pendingThermostatMode = -1
            }
        }
        zoneChangesCaptured = true
    }

    /**
     * Sends every pending zone as one carrier control request with the zones' set points and fan
     * modes, then shows progress. The result arrives through commandObserver.
     */
    fun saveZoneChanges() {
        Objects.toString(pendingZoneThermostats)
        dismissDialogs()

        val params = ArrayList<ControlCarrierThermostatRequestZone>()

        var modeId = 0

        for (zoneThermostat in pendingZoneThermostats.values) {

            val zoneReqParams = ControlCarrierThermostatRequestZone(
                zoneThermostat.mHeatSetPoint,
                zoneThermostat.mCoolSetPoint,
                zoneThermostat.mThermostatFanMode,
                zoneThermostat.mAutomationDeviceID
            )
            // The body carries one mode, taken from the last zone read; captureZoneChanges gave
            // every copy the same mode.
            modeId = zoneThermostat.mThermostatMode
            params.add(zoneReqParams)
        }

        if (params.isEmpty()) {
            return  // don't send control command with empty data
        }

        val bodyParams =
            ControlCarrierThermostatRequestBody(modeId, params)
        AutomationManager.controlCarrierThermostat(bodyParams, true, false, 1001)

        showProgress(getString(R.string.msg_saving_changes))
    }

    /**
     * Copies every working field into thermostat, marks the screen as changed and sends the
     * command for the device type. The reply comes to onResponse or onError, with this fragment as
     * callback.
     */
    fun sendThermostatUpdate() {
        val v1 = thermostatPresenter

        commandInProgress = true
        dismissDialogs()
        val current = thermostat
        if (current != null) {
            current.mThermostatMode = thermostatMode
            current.mThermostatFanMode = fanMode
            current.mHeatSetPoint = heatTempSetPoint
            current.mCoolSetPoint = coolTempSetPoint
            current.mCurrentOpMode = currentOpMode
            hasChanges = true
        }
        val modePresenter = v1 as ModePresenter
        // Types 0 and 1 use ControlThermostatRequest, and types 2, 3, 5 and 6 use
        // ControlThermostatExRequest. Any other type sends no request.
        when (current!!.mDeviceType
        ) {
            0, 1 -> {
                val request =
                    ControlThermostatRequest(current, AppUtils.getPrimaryDeviceId())

                val r_ = RequestExecutor.getInstance()
                val n = modePresenter.presenter as ThermostatDetailFragment
                RequestManager.makeRequest(request, r_, n, true)
            }
            2, 3, 5, 6 -> {
                val request =
                    ControlThermostatExRequest(current, AppUtils.getPrimaryDeviceId())

                val r_ = RequestExecutor.getInstance()
                val n = modePresenter.presenter as ThermostatDetailFragment
                RequestManager.makeRequest(request, r_, n, true)
            }
        }

    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * fragment. The class is inner so that it can reach the working fields and send methods.
     */
    @SuppressLint("HandlerLeak")
    inner class StatusMessageHandler : Handler() {
        override fun handleMessage(msg: Message) {
            // 9999: delayed thermostat command, 9988: delayed carrier zone command
            if (msg.what == 9999) {
                Date(System.currentTimeMillis()).toString()
                thermostat!!.mCurrentOpMode = currentOpMode
                sendThermostatUpdate()
            } else if (msg.what == 9988) {
                Date(System.currentTimeMillis()).toString()
                saveZoneChanges()
            }
        }
    }

    companion object {

        @JvmField
        val NO_ACTION_CODE = 0

        /**
         * Static, so that listener classes can write a spinner's label without holding this
         * fragment.
         */
        @JvmStatic
        fun setSpinnerText(spinner: View, text: String?) {
            val selectedText = spinner.findViewById<View>(R.id.spinner_selected_text) as TextView
            selectedText.text = text
        }
    }


}
