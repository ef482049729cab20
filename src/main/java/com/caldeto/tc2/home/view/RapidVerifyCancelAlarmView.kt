/*
 * Shows an alarm panel where the user confirms an alarm by swiping or cancels it by tapping while
 * a countdown runs, and then switches to a post-action summary. Construction inflates the layout,
 * filters the given zones into problem zones and binds up to three zone rows. It then either
 * restores a done or cancelled state saved on the current location, or starts the countdown
 * animation and timer. A swipe or a cancel tap goes through submitAlarmAction, which records
 * rapidViewState and sends it with the problem partition ids. A matching response calls
 * showRapidViewState, while failures open an error dialog whose dismissal submits again.
 */
package com.caldeto.tc2.home.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import apierror.ApiFailedException
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.core.view.MainFragment
import com.caldeto.tc2.core.view.RootFragment
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.core.view.dialog.DialogStateListener
import com.caldeto.tc2.customviews.SwipeButton
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.home.data.model.response.ZoneInfo
import ui.dialog.ProgressDialogFragment
import app.cardbrand.HelpLauncher
import app.helper.AppHelper
import app.homecard.PartitionDataManager
import app.panel2.PanelStatusManager
import region.RegionUtils
import app.request3.AlarmCancelVerifyBody
import app.request3.NestedRequest
import app.subscription.RequestManager
import app.subscription.SubscriptionCallback
import unnamed.MiscUtils

/**
 * The state argument picks the alarm kind (ALARM_INITIAL_STATE, ALARM_FIRE or ALARM_CO), and
 * timeRemaining is in milliseconds. The listener is cast to HomeFragment wherever it is used, so
 * any other implementation throws ClassCastException on those paths.
 */
class RapidVerifyCancelAlarmView(context: Context,
                                 private val fragmentManager: FragmentManager,
                                 private val activity: FragmentActivity, val state: Int, mZoneInfoList:
                                 ArrayList<ZoneInfo>, timeRemaining: Long,
                                 var listener: RapidVerifyListener?
) : FrameLayout(context), SubscriptionCallback, View.OnClickListener,
        SwipeButton.SwipeButtonListener {

    /**
     * Source list for loadProblemZones; refreshZones filters it again after a caller replaces it.
     */
    var zones = mZoneInfoList
    /**
     * -1 until submitAlarmAction or a restored location state sets it to RAPID_VIEW_DONE or
     * RAPID_VIEW_CANCELLED; showRapidViewState branches on it.
     */
    @JvmField var rapidViewState: Int = -1
    /**
     * Assigned only in init when timeRemaining is above zero.
     */
    private lateinit var animation: ObjectAnimator
    /**
     * Holds the partitionId of each problem zone, not the zone id; being a set, zones sharing a
     * partition add one entry.
     */
    private val problemZoneIds = HashSet<Int>()
    private var progressDialogFragment: ProgressDialogFragment? = null
    private var confirmationDialogFragment: ConfirmationDialogFragment? = null
    /**
     * Null only until loadProblemZones runs in init; after that it is the filtered subset of zones
     * in their original order.
     */
    private var problemZones: ArrayList<ZoneInfo>? = null
    /**
     * Created only when a countdown is started. It is cancelled once an action result is shown or
     * the clear-alarm label is tapped.
     */
    private var countDownTimer: AlarmVerifyTimer? = null

    /* The Rapid view parent layout. */
    private val rapidViewParentLayout: RelativeLayout?
    /* Root view. */
    private val rootView: RelativeLayout?
    /* The Action info layout. */
    private val actionInfoLayout: RelativeLayout?
    /* The Include post action layout. */
    private val includePostActionLayout: LinearLayout?
    /* The Alarm text view. */
    private val alarmTextView: TCTextView?
    /* The People safety text view. */
    private val peopleSafetyTextView: TCTextView?
    /* The People safety sub text view. */
    private val peopleSafetySubTextView: TCTextView?
    /* The Alarm action text view. */
    private lateinit var userActionResultTextView: TCTextView
    /* Cancel alarm text. */
    lateinit var cancelAlarmTextView: TCTextView
    /* View the sensors. */
    private val viewSensorsTextView: TCTextView?
    /* First zone info text view. */
    private val firstZoneInfoTextView: TCTextView?
    /* Second zone info text view. */
    private val secondZoneInfoTextView: TCTextView?
    /* Third zone info text view. */
    private val thirdZoneInfoTextView: TCTextView?
    /* More sensor text view. */
    private val moreSensorTextView: TCTextView?
    /* Press for false text. */
    private val pressForFalseTextView: TCTextView?
    /* Clear alarm text view. */
    private val clearAlarmTextView: TCTextView?
    /* Swipeable button. */
    lateinit var confirmAlarmButton: SwipeButton
    /* No emergency alarm text. */
    private val noEmergencyAlarmTextView: TCTextView?
    /* Following sensor tripped text. */
    private val followingSensorTrippedTextView: TCTextView?
    /* Helpshift image view. */
    private val learnMoreHelpshiftImageView: ImageView?
    /* Cancel alarm message sent central station text. */
    private val cancelMessageCentralStationTextView: TCTextView?
    /* Central station no response text. */
    private val centralStationNoResponseTextView: TCTextView?
    /* Alarm image view. */
    private val alarmImageView: ImageView?
    /* The Count down timer text view. */
    lateinit var countDownTimerTextView: TCTextView

    init {
        // Passing this as the root attaches the inflated layout directly to this FrameLayout, so
        // the returned view is this view.
        val containerLayout = inflate(context, R.layout
                .rapid_verify_cancel_alarm_layout, this)
        countDownTimerTextView = containerLayout.findViewById(R.id
                .verify_alarm_countdown_timer_text_view)
        actionInfoLayout = containerLayout.findViewById(R.id.action_info_layout)
        includePostActionLayout = containerLayout.findViewById(R.id.include_post_action_layout)
        rapidViewParentLayout = containerLayout.findViewById(R.id.rapid_view_parent_layout)
        clearAlarmTextView = containerLayout.findViewById(R.id.clear_alarm_text_view)
        viewSensorsTextView = containerLayout.findViewById(R.id.view_sensors_text_view)
        followingSensorTrippedTextView = containerLayout.findViewById(R.id.following_sensor_tripped_text)
        alarmImageView = containerLayout.findViewById(R.id.alarm_image_view)
        alarmTextView = containerLayout.findViewById(R.id.alarm_text_view)
        peopleSafetyTextView = containerLayout.findViewById(R.id.people_safety_text_view)
        peopleSafetySubTextView = containerLayout.findViewById(R.id.people_safety_sub_text_view)
        clearAlarmTextView?.setOnClickListener(this)
        viewSensorsTextView?.setOnClickListener(this)
        userActionResultTextView = containerLayout.findViewById(R.id.alarm_action_text_view)
        confirmAlarmButton = containerLayout.findViewById(R.id.verify_alarm_button)
        cancelAlarmTextView = containerLayout.findViewById(R.id.cancel_alarm_text_view)
        confirmAlarmButton.setListner(this)
        learnMoreHelpshiftImageView = containerLayout.findViewById(R.id.learn_more_helpshift_image_view)
        learnMoreHelpshiftImageView?.setOnClickListener(this)
        pressForFalseTextView = containerLayout.findViewById(R.id.press_for_false_text)
        rootView = containerLayout.findViewById(R.id.root_view)
        firstZoneInfoTextView = containerLayout.findViewById(R.id.first_zone_info_text_view)
        secondZoneInfoTextView = containerLayout.findViewById(R.id.second_zone_info_text_view)
        thirdZoneInfoTextView = containerLayout.findViewById(R.id.third_zone_info_text_view)
        moreSensorTextView = containerLayout.findViewById(R.id.more_sensor_text_view)
        // Closes the panel through the listener before opening the full sensor list.
        moreSensorTextView?.setOnClickListener {
            listener?.let { (it as HomeFragment).removeRapidView(null) }
            UIUtils.openSensorList(context, false, "-1", 0)
        }
        noEmergencyAlarmTextView = containerLayout.findViewById(R.id.no_emergency_alarm_text)
        cancelMessageCentralStationTextView = containerLayout.findViewById(R.id.cancel_message_central_station_text)
        centralStationNoResponseTextView = containerLayout.findViewById(R.id.central_station_no_response_text)

        // The order matters: updateZoneViews reads problemZones, which loadProblemZones builds
        // here.
        loadProblemZones()
        updateZoneViews()

        val currentLocation = AppHelper.getCurrentLocation()
        // An earlier view may already have stored a done or cancelled result on the location, so
        // the summary is restored without restarting the countdown or re-enabling the actions.
        if (currentLocation != null && (currentLocation.rapidViewState == RAPID_VIEW_DONE ||
                        currentLocation.rapidViewState == RAPID_VIEW_CANCELLED)) {
            rapidViewState = currentLocation.rapidViewState
            showRapidViewState()

        } else {
            setAlarmIconAndText(true)
            if (timeRemaining > 0) {
                // Animates the text view's "progress" property from 0 to timeRemaining over
                // timeRemaining milliseconds with a linear curve, so the value tracks elapsed
                // milliseconds; for 90000 it runs 0 to 90000 over 90 seconds.
                animation = ObjectAnimator.ofInt(countDownTimerTextView, PROGRESS_BAR_PROPERTY_NAME, 0, timeRemaining.toInt())
                animation.duration = timeRemaining
                animation.interpolator = LinearInterpolator()
                // Sets the first label before the timer starts; for 90000 ms it formats minutes 1
                // and seconds 30.
                updateCountdownText(timeRemaining)

                countDownTimer = AlarmVerifyTimer(timeRemaining, this)
                animation.start()
                countDownTimer?.start()

            }

            peopleSafetySubTextView?.visibility = View.VISIBLE
            var set_sub :String
            // Only a general sensor alarm can be cancelled here; fire and CO alarms hide the
            // cancel link and its hint, leaving the swipe as the only action.
            if (state == ALARM_INITIAL_STATE) {
                cancelAlarmTextView.setOnClickListener { submitAlarmAction(RAPID_VIEW_CANCELLED) }
                set_sub = context.getString(R.string.msg_for_everyones_safety)

            } else {
                pressForFalseTextView?.visibility = View.GONE
                cancelAlarmTextView.visibility = View.GONE
                set_sub = context.getString(R.string.msg_for_everyones_safety_you)
            }
            peopleSafetySubTextView?.setValidText(set_sub)
        }
    }

    /**
     * The state picks the icon and title. The flag picks the icon variant: the indicator or white
     * icon while the rapid view is active, and the general or red icon after cancellation. For any
     * other state value nothing changes.
     */
    private fun setAlarmIconAndText(isAlarmRapidView: Boolean) {
        when (state) {
            ALARM_INITIAL_STATE -> {
                var drawable: Drawable?
                if (isAlarmRapidView) {
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_alarm_indicator)
                } else {
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_general_alarm)
                }
                alarmImageView?.setImageDrawable(drawable)
                alarmTextView?.setValidText(context.getString(R.string.sensor_alarm))
            }
            ALARM_FIRE -> {
                var drawable: Drawable?
                if (isAlarmRapidView) {
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_rapid_fire_alarm_white)
                } else {
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_rapid_fire_alarm_red)
                }
                alarmImageView?.setImageDrawable(drawable)
                alarmTextView?.setValidText(context.getString(R.string.fire_alarm))
            }
            ALARM_CO -> {
                var drawable: Drawable?
                if (isAlarmRapidView) {
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_rapid_co_alarm_white)
                } else {
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_rapid_co_alarm_red)
                }
                alarmImageView?.setImageDrawable(drawable)
                alarmTextView?.setValidText(context.getString(R.string.carbon_monoxide_alarm))
            }
        }
    }

    /**
     * Reuses the existing list so that repeated refreshes keep the same instance.
     */
    private fun loadProblemZones() {
        if (problemZones == null) {
            problemZones = ArrayList<ZoneInfo>()
        } else {
            problemZones?.clear()
        }
        for (zoneInfo in zones) {
            // A zone counts as a problem when its type ids include 256 and exclude 1; for example
            // [256, 4] is kept and [256, 1] is skipped as bypassed.
            if (zoneInfo.zoneTypeIds.contains(ZONE_TYPE_ALARM_SENT) && !zoneInfo.zoneTypeIds.contains(ZONE_BYPASS_TYPE)) {
                problemZones?.add(zoneInfo)
                problemZoneIds.add(zoneInfo.partitionId)
            }
        }
    }

    override fun onSubscribed(responseType: Int) {
    }

    /**
     * Only responses whose apiKey is 1026 switch to the result view. onResult checks the same
     * number, and other responses are ignored.
     */
    override fun onResponse(data: BaseResponseModel?) {
        val apiKey = data?.apiKey
        if (apiKey != null && apiKey == 1026) {
            showRapidViewState()
        }
    }

    /**
     * Every error opens the error dialog and reports itself handled by returning true.
     */
    override fun onError(responseType: Int, exception: Exception): Boolean {
        showSecurityErrorDialog()
        return true
    }

    /**
     * A completed swipe confirms the alarm. No progress dialog is shown for this path, and the
     * cancel link and countdown are hidden at once rather than waiting for the response.
     */
    override fun onSwipeCompleted() {
        submitAlarmAction(RAPID_VIEW_DONE)
        cancelAlarmTextView.visibility = View.INVISIBLE
        countDownTimerTextView.visibility = View.INVISIBLE
    }

    /**
     * Called after a successful response or on restore. It marks the panel alarm as responded,
     * stops the countdown, swaps the action area for the post-action layout and saves
     * rapidViewState on the current location so a new view can restore it.
     */
    fun showRapidViewState() {
        val psm = PanelStatusManager.getInstance()
        if (psm != null) {
            val panelResponse = psm.panelState
            if (panelResponse != null && panelResponse.panelStatus != null) {
                panelResponse.markAlarmResponded()
            }
        }
        countDownTimer?.cancel()
        progressDialogFragment?.dismiss()
        confirmAlarmButton.visibility = View.GONE
        cancelAlarmTextView.visibility = View.GONE
        includePostActionLayout?.visibility = View.VISIBLE
        actionInfoLayout?.visibility = View.GONE
        val location = AppHelper.getCurrentLocation()
        // Persisting here is what lets init skip straight to this summary when the view is
        // rebuilt.
        location?.let { location -> location.rapidViewState = rapidViewState }
        if (rapidViewState == RAPID_VIEW_DONE) {
            peopleSafetySubTextView?.visibility = View.GONE
            peopleSafetyTextView?.visibility = View.VISIBLE
            peopleSafetyTextView?.text = context.getString(R.string.msg_your_alarm_has_been)
            noEmergencyAlarmTextView?.visibility = View.VISIBLE
            userActionResultTextView.visibility = View.GONE
            // The clear button's label is changed here, and onClick decides its action by
            // comparing that label, so label and navigation stay linked.
            val isPartitionsEnabled = AppHelper.isFeatureEnabled("partitions")
            if (isPartitionsEnabled) {
                clearAlarmTextView?.text = context.getString(R.string.view_partitions)
            } else {
                clearAlarmTextView?.text = context.getString(R.string.view_security)
            }
            showReportedAlarm()
        } else if (rapidViewState == RAPID_VIEW_CANCELLED) {
            // The cancelled summary redraws the alarm with the red or general icon on a white
            // background with gray text, and disables the informational rows.
            setAlarmIconAndText(false)
            learnMoreHelpshiftImageView?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_question_black))
            alarmTextView?.setTextColor(ContextCompat.getColor(context, R.color.verify_cancel_bg_color))
            userActionResultTextView.setValidText(context.getString(R.string.msg_the_alarm_was))
            rapidViewParentLayout?.setBackground(ContextCompat.getDrawable(context, R.color.white))
            rootView?.setBackground(ContextCompat.getDrawable(context, R.color.white))
            includePostActionLayout?.setBackground(ContextCompat.getDrawable(context, R.color.white))
            userActionResultTextView.setTextColor(ContextCompat.getColor
            (context, R.color.verify_cancel_text_color_gray))
            clearAlarmTextView?.setTextColor(ContextCompat.getColor
            (context, R.color.verify_cancel_text_color_gray))
            clearAlarmTextView?.setBackground(ContextCompat.getDrawable(context, R.drawable
                    .verify_cancel_button_stroke_gray))
            userActionResultTextView.setValidText(context.getText(R.string.msg_press_to_silence))
            userActionResultTextView.setTextColor(ContextCompat.getColor(context,
                    R.color.verify_cancel_text_color_gray))
            noEmergencyAlarmTextView?.visibility = View.VISIBLE
            noEmergencyAlarmTextView?.isEnabled = false
            centralStationNoResponseTextView?.visibility = View.VISIBLE
            centralStationNoResponseTextView?.isEnabled = false
            followingSensorTrippedTextView?.visibility = View.VISIBLE
            followingSensorTrippedTextView?.isEnabled = false
            followingSensorTrippedTextView?.setTextColor(ContextCompat.getColor(context, R.color.verify_cancel_text_color_gray))
            cancelMessageCentralStationTextView?.visibility = View.VISIBLE
            cancelMessageCentralStationTextView?.isEnabled = false
            // Rebinds the zone rows before they are disabled just below.
            updateZoneViews()
            followingSensorTrippedTextView?.isEnabled = false
            firstZoneInfoTextView?.isEnabled = false
            secondZoneInfoTextView?.isEnabled = false
            thirdZoneInfoTextView?.isEnabled = false
            moreSensorTextView?.isEnabled = false
            val isPartitionsEnabled = AppHelper.isFeatureEnabled("partitions")
            // With partitions enabled, the result line is hidden and the clear button leads to the
            // partitions tab instead of clearing.
            if (isPartitionsEnabled) {
                userActionResultTextView.visibility = View.GONE
                clearAlarmTextView?.text = context.getString(R.string.view_partitions)
            }
        } else {
            // Covers any other rapidViewState, such as the initial -1.
            showReportedAlarm()
        }
    }

    /** Reloads the problem zones from [zones] and rebinds the zone rows. */
    fun refreshZones() {
        loadProblemZones()
        updateZoneViews()
    }

    /**
     * Returns early on an empty list. Sizes 1 to 3 bind that many rows, and larger lists bind
     * three rows and show a more-sensors link with the remainder; for 5 zones the link receives 2.
     */
    fun updateZoneViews() {
        if (problemZones != null && problemZones!!.isEmpty()) {
            return
        }
        when (problemZones?.size ?: 0) {
            1 -> bindFirstZone()
            2 -> {
                bindFirstZone()
                bindSecondZone()
            }
            3 -> {
                bindFirstZone()
                bindSecondZone()
                bindThirdZone()
            }
            else -> {
                bindFirstZone()
                bindSecondZone()
                bindThirdZone()
                moreSensorTextView?.visibility = View.VISIBLE
                moreSensorTextView?.text = context.getString(R.string.more_sensors, problemZones?.let { it.size - 3 })
            }
        }
    }

    /**
     * Shows the active alarm icon with a bold 14sp reported-alarm message. For fire and CO alarms
     * the clear button is replaced by the view-sensors link and the result line is hidden.
     */
    fun showReportedAlarm() {
        setAlarmIconAndText(true)
        noEmergencyAlarmTextView?.visibility = View.VISIBLE
        noEmergencyAlarmTextView?.setValidText(context.getString(R.string.msg_you_reported_an))
        noEmergencyAlarmTextView?.let {
            it.setTypeface(androidx.core.content.res.ResourcesCompat.getFont(it.context, R.font.roboto_bold))
            it.setTextSize(14f)
        }
        if (state != ALARM_INITIAL_STATE) {
            clearAlarmTextView?.visibility = View.GONE
            viewSensorsTextView?.visibility = View.VISIBLE
            userActionResultTextView.visibility = View.GONE
        }
    }

    /**
     * Splits milliseconds into whole minutes and leftover seconds for the formatter; 125000 gives
     * 2 and 5, and values under 1000 give 0 and 0.
     */
    fun updateCountdownText(timeMilliseconds: Long) {
        countDownTimerTextView.setValidText(
                String.format(context.getString(R.string.hh_mm_formatter),
                        (timeMilliseconds / 1000 / 60), (timeMilliseconds / 1000 % 60)))
    }

    /**
     * Locks the main view pager while the swipe button is held so the gesture does not change
     * tabs. This requires the listener chain to run from HomeFragment through RootFragment to
     * MainFragment.
     */
    override fun onSwipeStateChanged(isLocked: Boolean) {
        if (listener != null) {
            (((listener as HomeFragment).listener as RootFragment).listener as MainFragment).viewPager.setSwipeLocked(isLocked)
        }
    }

    /**
     * Stores the action before sending so that the response handler and the error dialog's retry
     * both use it. Only cancellation shows the blocking progress dialog, which is reused across
     * calls, and each path records its analytics event.
     */
    fun submitAlarmAction(rapidViewAction: Int) {
        rapidViewState = rapidViewAction
        if (rapidViewState == RAPID_VIEW_CANCELLED) {
            if (progressDialogFragment == null) {
                progressDialogFragment = ProgressDialogFragment()
            }
            progressDialogFragment?.setTitleAndMessage(null, context.getString(R.string.cancelling_alarm))
            progressDialogFragment?.isCancelable = false
            progressDialogFragment?.show(fragmentManager, "progressBar")
            MiscUtils.trackEvent("Actions", "Cancelled", context, "Alarm Verify and Cancel")
        } else if (rapidViewState == RAPID_VIEW_DONE) {
            MiscUtils.trackEvent("Actions", "Verified", context, "Alarm Verify and Cancel")
        }
        // Copies the partition id set into a list for the request body; set iteration order
        // decides the list order.
        val zoneIds = ArrayList<Int>()
        for (zoneId in problemZoneIds) {
            zoneIds.add(zoneId)
        }
        val request = NestedRequest(AlarmCancelVerifyBody(zoneIds, rapidViewState))
        // This view is the callback, so the result arrives in onResponse, onResult or onError.
        RequestManager.makeRequest(request,
                PartitionDataManager.getInstance(), this)
    }

    /**
     * Dismisses progress and any error dialog already showing, so at most one is visible.
     * Dismissing the new dialog submits rapidViewState again, so each failure offers a retry until
     * a request succeeds.
     */
    fun showSecurityErrorDialog() {
        progressDialogFragment?.dismiss()
        val title = context.getString(R.string.request_failed)
        val message = context.getString(R.string.unable_to_process_msg)
        if (confirmationDialogFragment?.dialog != null && confirmationDialogFragment?.dialog!!.isShowing) {
            confirmationDialogFragment?.dialog!!.dismiss()
        }
        confirmationDialogFragment = ConfirmationDialogFragment()
        confirmationDialogFragment?.setDialogContent(title, message, null,
                context.getString(android.R.string.ok),
                object : DialogStateListener {

                    override fun onDialogAction(action: String) {
                        MiscUtils.trackEvent("Notices", "OK", context, "Security Alert")
                    }

                    override fun onDialogDissmised() {
                        submitAlarmAction(rapidViewState)
                    }
                })
        confirmationDialogFragment?.show(activity.supportFragmentManager, "securityErrorDialog")
    }

    /**
     * Only token 1026 opens the error dialog; failures for other tokens are ignored here.
     */
    override fun onResult(responseToken: Int, e: ApiFailedException) {
        if (responseToken == 1026) {
            showSecurityErrorDialog()
        }
    }

    /**
     * Valid only after init, which sets problemZones; it returns the filtered count, not the size
     * of zones.
     */
    fun getProblemSensorCount(): Int {
        return problemZones!!.size
    }

    /**
     * The clear and view-sensors buttons are told apart by their current label, not their id,
     * because showRapidViewState relabels the same clear button.
     */
    override fun onClick(view: View?) {
        val viewId = view?.id
        if (viewId != null && viewId == R.id.learn_more_helpshift_image_view) {
            RegionUtils.isEmeaLocation()
            // Opens a fixed help article through HelpLauncher.
            HelpLauncher.openHelpArticle(context, "387")
        } else if (((viewId != null && viewId == R.id.view_sensors_text_view) ||
                (viewId != null && viewId == R.id.clear_alarm_text_view)) && view is TCTextView) {

            val tagData: CharSequence? = view.text
            val clearAlarmStrting = context.getString(R.string.clear_alarm)
            val viewSecirityString = context.getString(R.string.view_security)
            val viewPrtionString = context.getString(R.string.view_partitions)

            // Clear alarm stops the countdown and passes the tapped view to removeRapidView; the
            // other branches pass null.
            if (tagData.contentEquals(clearAlarmStrting)) {
                countDownTimer?.cancel()
                listener?.let { (it as HomeFragment).removeRapidView(view) }
            } else if (tagData.contentEquals(viewSecirityString)) {
                listener?.let { (it as HomeFragment).removeRapidView(null) }
                listener?.let { (it as HomeFragment).addPartitionFragment() }
            } else if (tagData.contentEquals(viewPrtionString)) {
                listener?.let { (it as HomeFragment).removeRapidView(null) }
                listener?.let {
                    val homeFragment = it as HomeFragment
                    // The main fragment is looked up two parents above HomeFragment and only
                    // switches tabs if it is a MainFragment.
                    val fragment = (homeFragment.parentFragment as RootFragment).parentFragment
                    if (fragment is MainFragment) {
                        fragment.selectTabDelayed(22)
                    }
                }
            } else {
                // Any other label, including the view-sensors text, closes the panel and opens the
                // full sensor list.
                listener?.let { (it as HomeFragment).removeRapidView(null) }
                UIUtils.openSensorList(context, false, "-1", 0)
            }
        }
    }

    /**
     * Shows the zone description with its partition name taken from the current location. Without
     * a location it shows the partition id, and a missing map entry yields null.
     */
    private fun bindFirstZone() {
        firstZoneInfoTextView?.visibility = View.VISIBLE
        val zoneInfo = problemZones?.get(0)
        if (zoneInfo != null) {
            firstZoneInfoTextView?.let {
                val description = zoneInfo.zoneDescription
                val partitionId = zoneInfo.partitionId
                val currentLocation = AppHelper.getCurrentLocation()

                val partitionName = if (currentLocation == null) partitionId.toString() else
                    currentLocation.partitionNameMap[partitionId]

                it.setText(context.getString(R.string.text_hypen_text, description,
                        partitionName))
            }
        }
    }

    /**
     * Unlike the first row, this row shows the raw partition id, not the partition name.
     */
    private fun bindSecondZone() {
        secondZoneInfoTextView?.visibility = View.VISIBLE
        secondZoneInfoTextView?.let {
            val description = problemZones?.get(1)?.zoneDescription
            val partitionId = problemZones?.get(1)?.partitionId
            it.setText(context.getString(R.string.text_hypen_text, description,
                    partitionId.toString()))
        }
    }

    /**
     * Same format as the second row; only called when at least three problem zones exist.
     */
    private fun bindThirdZone() {
        thirdZoneInfoTextView?.visibility = View.VISIBLE
        thirdZoneInfoTextView?.let {
            val description = problemZones?.get(2)?.zoneDescription
            val partitionId = problemZones?.get(2)?.partitionId
            it.setText(context.getString(R.string.text_hypen_text, description,
                    partitionId.toString()))
        }
    }

    /**
     * Has no members; callers cast instances to HomeFragment to reach navigation.
     */
    interface RapidVerifyListener

    /**
     * RAPID_VIEW values go in rapidViewState and ALARM values go in state, so equal numbers in the
     * two groups do not clash. The zone type values are matched against zoneTypeIds, and the
     * property name drives the countdown animator.
     */
    companion object {

        /**
         * The constant RAPID_VIEW_CANCELLED.
         */
        const val RAPID_VIEW_CANCELLED = 2
        /**
         * The constant RAPID_VIEW_DONE.
         */
        const val RAPID_VIEW_DONE = 1
        /**
         * The constant ALARM_INITIAL_STATE.
         */
        const val ALARM_INITIAL_STATE = 0
        /**
         * The constant ALARM_FIRE.
         */
        const val ALARM_FIRE = 1
        /**
         * The constant ALARM_CO.
         */
        const val ALARM_CO = 2
        /**
         * The constant ZONE_TYPE_ALARM_SENT.
         */
        const val ZONE_TYPE_ALARM_SENT = 256
        /**
         * The constant ZONE_BYPASS_TYPE.
         */
        const val ZONE_BYPASS_TYPE = 1
        /**
         * The constant PROGRESS_BAR_PROPERTY_NAME.
         */
        const val PROGRESS_BAR_PROPERTY_NAME = "progress"
    }
}
