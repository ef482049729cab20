/*
 * Runs one of twenty-one actions on a single untyped target, chosen by the integer type given at
 * construction. run casts target to the class that branch expects, so a mismatched type and target
 * pair fails with a ClassCastException only when run executes. Many branches make a single call on
 * the target. Branch 10 is the large one: it copies a panel status response into a
 * SecurityCardModel and derives status text, icons, summaries, faulted counts and tracking events
 * from it. It then publishes that model through the presenter's state store.
 */
package app.worker

import android.content.Context
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.media3.ui.s_2
import app.cache.CommonCache
import unnamed.SdkHelpers
import app.compat.SwitchRunnable
import app.database.NoOpConnection
import app.callbacks.DeferredAction
import app.display.ViewFinder
import app.future.PendingResult
import app.helper.PanelHelper
import app.helper.PanelResponse
import app.location.sync2.LocationStatusManager
import app.securitycard.SecurityCardPresenter
import app.securitycard.model.SecurityCardModel
import app.settings.VideoOrientationViewModel
import app.setup.BleEnableStatusFragment
import app.util.AppHelper
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.PanelState
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.utils.WalkTestManager
import com.caldeto.tc2.home.securitycard.view.SecurityCardFragment
import com.caldeto.tc2.home.view.SensorAlarmFragment
import com.google.android.material.sidesheet.SideSheetBehavior
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.webrtc.EglBase14Impl
import org.webrtc.RenderSynchronizer
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoFrame
import wifisetup.WifiNetworkListFragment

class ActionRunnable(
    val type: Int,
    val target: Any?,
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val compat = target as androidx.emoji2.text.g_2.b_2
                compat.c()
            }
            1 -> {
                val source = target as DashMediaSource
                source.x(false)
            }
            2 -> {
                val activity = target as PendingResult
                activity.set(null)
            }

            3 -> {
                val surface = target as SphericalGLSurfaceView
                // Listeners in m are called only when t is non-null. Afterwards s and t are
                // released and both set to null, so running this branch again on the same surface
                // releases nothing and calls no listener.
                surface.t?.let {
                    for (listener in surface.m) {
                        listener.z()
                    }
                }
                surface.s?.let {
                    it.release()
                }
                surface.t?.let {
                    it.release()
                }
                surface.s = null
                surface.t = null;
            }
            4 -> {
                val helper = target as s_2
                helper.l()
            }
            5 -> {
                val context = target as Context
                // A new pool is built on every run. It has zero core threads, at most one thread
                // and an unbounded queue, so the SwitchRunnable runs off the calling thread. With
                // a zero keep-alive, that worker thread ends once the queue is empty.
                val executor = ThreadPoolExecutor(
                    0, 1,
                    0L, TimeUnit.MILLISECONDS,
                    LinkedBlockingQueue<Runnable>()
                )
                executor.execute(SwitchRunnable(3, context))
            }
            6 -> {
                val conn = target as NoOpConnection
                throw NullPointerException();
            }
            7->{
                val dispatcher = target as androidx.work.impl.background.systemalarm.c_2
                androidx.work.impl.background.systemalarm.c_2.b(dispatcher)
            }
            8->{
                val walkTestManager = target as WalkTestManager
                walkTestManager.updateView()
            }
            9->{
                // The cast to a function type is checked only as Function1 at runtime. The
                // callback always receives null as its argument.
                val callback = target as ((Any?)->Unit)
                callback(null)
            }
            10->{
                // One RefreshTask carries the panel response, the model to update and the
                // presenter. The model is rewritten in place and published at the very end.
                val refreshTask = target as SecurityCardPresenter.RefreshTask
                val callback: PanelResponse = refreshTask.callback
                val state: SecurityCardModel = refreshTask.state
                val presenter = refreshTask.presenter
                val panelStatus = callback.panelStatus
                // Only the first partition is read. The !! makes a null first partition throw
                // before any model field is written.
                val armingState: Int = panelStatus.partitions[0]?.armingState!!
                // This branch only ever sets panelUnavailable; nothing in run sets it back to
                // false.
                if (armingState == 1000) {
                    state.panelUnavailable = true
                }
                // The zone list is shared by reference with the response. The same list later
                // drives the faulted counts and the sensors icon.
                state.zones = panelStatus.zones
                panelStatus.partitions[0]!!.alarmTriggerTime
                state.partitionId = panelStatus.partitions[0]!!.partitionId
                state.isStayArmed = panelStatus.partitions[0]!!.isStayArmed
                state.partitionName = panelStatus.partitions[0]!!.partitionName
                state.isFireEnabled = panelStatus.partitions[0]!!.isFireEnabled
                state.isCommonEnabled = panelStatus.partitions[0]!!.isCommonEnabled
                // Both bell flags are stored on every refresh, before the state-change check, so
                // the failure message chosen at the end always reflects this response.
                state.bell1Failure =
                    callback.panelStatus.bell1SupervisionFailure
                state.bell2Failure =
                    callback.panelStatus.bell2SupervisionFailure
                // locationSynced is true only when the sync state is exactly 1.
                state.locationSynced = LocationStatusManager.getInstance().getCurrentLocationSync().syncState == 1
                val states: MutableList<PanelState> = ArrayList()
                // Failure badges are built only when the partition priority is neither 1001 nor
                // 1000. Otherwise panelStates becomes an empty list, which replaces any badges
                // from an earlier refresh.
                val partitionPriority = AppHelper.getPartitionPriority(panelStatus.partitions)
                if (partitionPriority != 1001 && partitionPriority != 1000) {
                    // Each active failure both adds a badge and sends a tracking event. The list
                    // order is fixed: low battery, AC loss, cover tamper, RF jam, battery missing.
                    if (panelStatus.isInLowBattery) {
                        states.add(
                            PanelState(
                                R.drawable.ic_low_battery_motion_viewer,
                                presenter.context.getString(R.string.system_low_battery)
                            )
                        )
                        AppHelper.trackPanelFailures(presenter.view.fragmentActivity, "Low Battery")
                    }
                    if (panelStatus.isInACLoss) {
                        states.add(
                            PanelState(
                                R.drawable.ic_ac_loss,
                                presenter.context.getString(R.string.ac_loss)
                            )
                        )
                        AppHelper.trackPanelFailures(presenter.view.fragmentActivity, "AC Loss")
                    }
                    // Cover tamper is read from the response object itself, not from panelStatus.
                    if (callback.isCoverTampered) {
                        states.add(
                            PanelState(
                                R.drawable.ic_cover_tamper_img,
                                presenter.context.getString(R.string.cover_tamper)
                            )
                        )
                        AppHelper.trackPanelFailures(presenter.view.fragmentActivity, "Cover Tamper")
                    }
                    if (panelStatus.isInRfJam) {
                        states.add(
                            PanelState(
                                R.drawable.ic_rf_jam,
                                presenter.context.getString(R.string.rf_jam_detected)
                            )
                        )
                        AppHelper.trackPanelFailures(presenter.view.fragmentActivity, "RF Jam")
                    }
                    if (panelStatus.isInBatteryMissing) {
                        states.add(
                            PanelState(
                                R.drawable.ic_battery_missing,
                                presenter.context.getString(R.string.system_battery_missing)
                            )
                        )
                        AppHelper.trackPanelFailures(
                            presenter.view.fragmentActivity,
                            "Battery Missing"
                        )
                    }
                }
                state.panelStates = states
                // inactive changes only while a panel connection is reported and a connection
                // status exists; otherwise it keeps its previous value.
                if (PanelHelper.isPanelConnected()) {
                    LocationStatusManager.getInstance().getConnectionStatus()
                        ?.let { status -> state.inactive = !status.active }
                }
                val currentState = state.state
                // A change is recognised only when the incoming arming state differs from the
                // stored one and is neither -1001 nor -2001. In the other cases, state, text,
                // icons, systemArmed and the error fields stay as they were, and only stateChanged
                // is cleared.
                if (currentState != armingState && armingState != -1001 && armingState != -2001) {
                    state.stateChanged = true
                    // Disarming out of an alarm-cancel state is shown as state 902
                    if (armingState == 10308 && (currentState == 10213 || currentState == 10126 || currentState == 10127 || currentState == 10128)) {
                        // For example, a stored 10213 with an incoming 10308 stores 902. A later
                        // incoming 10200 differs from 902 and is stored as 10200.
                        state.state = 902
                    } else if (currentState == 902 && (armingState == 10200 || armingState == 10214 || armingState == 0)) {
                        state.state = armingState
                    } else {
                        state.state = armingState
                    }
                    // This reads the value after any remapping, so 902 reaches the mapping below.
                    // There it falls to the default case: fire system normal when fire is enabled,
                    // otherwise unknown state with the help icon.
                    val newState = state.state
                    // Maps the state code to the status text and icons
                    if (state.isFireEnabled) {
                        // With fire enabled there are only three outcomes. Alarm codes set the
                        // literal text "alarm" and leave both icons untouched, cancel codes set
                        // the cancel text and icons, and every other code shows fire system
                        // normal.
                        when (newState) {
                            10104, 10207, 10212, 10215, 10216, 10123, 10124, 10125 -> state.statusText = "alarm"
                            10126, 10127, 10128, 10213 -> {
                                state.statusText = presenter.context.getString(R.string.alarm_cancel)
                                state.statusIcon = R.drawable.alarm_cancel
                                state.sensorsIcon = if (ViewFinder.getFaultedZoneCount(state.zones) > 0) R.drawable.sensors_faulted_selector
                                else R.drawable.ic_normal_sensors_selector
                            }
                            else -> {
                                state.statusText = presenter.context.getString(R.string.fire_system_normal)
                                state.statusIcon = R.drawable.ic_check_green
                                state.sensorsIcon = if (ViewFinder.getFaultedZoneCount(state.zones) > 0) R.drawable.sensors_faulted_selector
                                else R.drawable.ic_normal_sensors_selector
                            }
                        }
                    } else {
                        when (newState) {
                            999 -> {
                                state.statusIcon = R.drawable.armed_stay_enabled
                                state.statusText = presenter.context.getString(R.string.arming)
                            }
                            // Alarm codes set only the literal "alarm" text, so statusIcon keeps
                            // the value set by the previous state.
                            10104, 10123, 10124, 10125, 10207, 10212, 10215, 10216 -> state.statusText = "alarm"
                            10107, 10200 -> {
                                state.statusIcon = R.drawable.disarmed
                                state.statusText = presenter.context.getString(R.string.disarmed)
                            }
                            // 10307 and 10308 also set text only, keeping the earlier statusIcon.
                            10307 -> state.statusText = presenter.context.getString(R.string.arming)
                            10308 -> state.statusText = presenter.context.getString(R.string.disarming)
                            10126, 10127, 10128, 10213 -> {
                                state.statusText = presenter.context.getString(R.string.alarm_cancel)
                                state.statusIcon = R.drawable.alarm_cancel
                            }
                            10201 -> {
                                state.statusText = presenter.context.getString(R.string.armed_away)
                                state.statusIcon = R.drawable.armed_away
                            }
                            10202 -> {
                                state.statusText = presenter.context.getString(R.string.armed_away_bypassed)
                                state.statusIcon = R.drawable.armed_away
                            }
                            10203, 10230 -> {
                                // useHomeLabels chooses the home wording over the stay wording;
                                // the icon is armed_home either way.
                                if (ViewFinder.useHomeLabels()) {
                                    state.statusText = presenter.context.getString(R.string.armed_home)
                                } else {
                                    state.statusText = presenter.context.getString(R.string.armed_stay)
                                }
                                state.statusIcon = R.drawable.armed_home
                            }
                            10204, 10231 -> {
                                if (ViewFinder.useHomeLabels()) {
                                    state.statusText = presenter.context.getString(R.string.armed_home_bypassed)
                                } else {
                                    state.statusText = presenter.context.getString(R.string.armed_stay_bypassed)
                                }
                                state.statusIcon = R.drawable.armed_home
                            }
                            10205 -> {
                                state.statusText = presenter.context.getString(R.string.armed_away_instant)
                                state.statusIcon = R.drawable.armed_away
                            }
                            10206 -> {
                                state.statusText = presenter.context.getString(R.string.msg_armed_away_instant)
                                state.statusIcon = R.drawable.armed_away
                            }
                            10209, 10232 -> {
                                if (ViewFinder.useHomeLabels()) {
                                    state.statusText = presenter.context.getString(R.string.armed_home_instant)
                                } else {
                                    state.statusText = presenter.context.getString(R.string.armed_stay_instant)
                                }
                                state.statusIcon = R.drawable.armed_home
                            }
                            10210, 10233 -> {
                                if (ViewFinder.useHomeLabels()) {
                                    state.statusText = presenter.context.getString(R.string.msg_armed_home_instant)
                                } else {
                                    state.statusText = presenter.context.getString(R.string.msg_armed_stay_instant)
                                }
                                state.statusIcon = R.drawable.armed_home
                            }
                            10211 -> {
                                state.statusIcon = R.drawable.disarmed
                                state.statusText = presenter.context.getString(R.string.disarmed_bypassed)
                            }
                            10214 -> {
                                state.statusText = presenter.context.getString(R.string.not_ready)
                                state.statusIcon = R.drawable.disarmed_not_ready
                            }
                            10218 -> {
                                state.statusText = presenter.context.getString(R.string.armed_night)
                                state.statusIcon = R.drawable.armed_night
                            }
                            10219 -> {
                                state.statusText = presenter.context.getString(R.string.armed_night_bypassed)
                                state.statusIcon = R.drawable.armed_night
                            }
                            10220 -> {
                                state.statusText = presenter.context.getString(R.string.armed_night_instant)
                                state.statusIcon = R.drawable.armed_night
                            }
                            10221 -> {
                                state.statusText = presenter.context.getString(R.string.msg_armed_night_instant_bypassed)
                                state.statusIcon = R.drawable.armed_night
                            }
                            10222 -> {
                                state.statusText = presenter.context.getString(R.string.armed_custom)
                                state.statusIcon = R.drawable.armed_custom
                            }
                            10223 -> {
                                state.statusText = presenter.context.getString(R.string.armed_custom_bypass)
                                state.statusIcon = R.drawable.armed_custom
                            }
                            10224 -> {
                                state.statusText = presenter.context.getString(R.string.armed_custom_instant)
                                state.statusIcon = R.drawable.armed_custom
                            }
                            10225 -> {
                                state.statusText = presenter.context.getString(R.string.msg_armed_custom_instant)
                                state.statusIcon = R.drawable.armed_custom
                            }
                            else -> {
                                state.statusText = presenter.context.getString(R.string.unknown_state)
                                state.statusIcon = R.drawable.ic_help
                            }
                        }
                        // In the non-fire branch the sensors icon is set for every state,
                        // including the alarm codes that the fire branch skips.
                        state.sensorsIcon = if (ViewFinder.getFaultedZoneCount(state.zones) > 0) R.drawable.sensors_faulted_selector
                        else R.drawable.ic_normal_sensors_selector
                    }
                    // Uses the raw armingState, not the possibly remapped state.state, so after a
                    // 902 remap the cache is computed from 10308.
                    CommonCache.getInstance().systemArmed = ViewFinder.isSystemArmed(armingState)
                    val errorCode =
                        panelStatus.partitions[0]!!.errorCode
                    val errorMessage =
                        panelStatus.partitions[0]!!.errorMessage
                    // Error fields are written only for a non-zero code, so a later zero code
                    // leaves the previous code and message on the model. Each non-zero code also
                    // sends a Security - Failure event carrying both values.
                    if (errorCode != 0) {
                        state.errorCode = errorCode
                        state.errorMessage = errorMessage
                        val fragmentActivity = presenter.view.fragmentActivity
                        val map = HashMap<String, String?>()
                        map["Error Code"] = "" + errorCode
                        map["Error Message"] = errorMessage
                        AppHelper.trackEvent(fragmentActivity, "Security - Failure", map)
                    }
                } else {
                    // Cleared on every refresh that isn't a change, so the flag reflects only the
                    // latest refresh.
                    state.stateChanged = false
                }
                val currentSummary = state.zoneSummary
                val currentSystemSummary = state.systemSummary
                // A non-null summary that differs, ignoring case, from the stored one sets
                // summaryChanged and replaces the stored summary. A null summary clears the flag
                // and blanks any non-empty stored summary. An equal summary leaves the flag as it
                // was.
                val summary = ViewFinder.getZoneSummary(presenter.context, panelStatus.zones)
                if (summary != null) {
                    if (currentSummary == null || !currentSummary.equals(
                            summary,
                            ignoreCase = true
                        )
                    ) {
                        state.summaryChanged = true
                        state.zoneSummary = summary
                    }
                } else {
                    state.summaryChanged = false
                    if (currentSummary != null && !currentSummary.isEmpty()) {
                        state.zoneSummary = ""
                    }
                }
                // The system summary exists only while the stored state is 10214, with its text
                // chosen by isFireEnabled. This step can set summaryChanged to true when the zone
                // summary did not, but never sets it back to false.
                if (state.state == 10214) {
                    val systemSummary =
                        if (state.isFireEnabled) presenter.context.getString(R.string.msg_you_have_one_or_more_issues) else presenter.context
                            .getString(R.string.msg_you_have_one)
                    if (currentSystemSummary == null || !currentSystemSummary.equals(
                            systemSummary,
                            ignoreCase = true
                        )
                    ) {
                        state.summaryChanged = true
                        state.systemSummary = systemSummary
                    }
                } else if (currentSystemSummary != null && !currentSystemSummary.isEmpty()) {
                    state.systemSummary = ""
                }
                // The faulted count is kept only for armed or disarmed states or 10213. In any
                // other state it is stored as 0, even when zones are faulted.
                val faultedCount = ViewFinder.getFaultedZoneCount(panelStatus.zones)
                val systemState = state.state
                if ((ViewFinder.isArmedState(systemState) || ViewFinder.isDisarmedState(systemState) || systemState == 10213) && faultedCount > 0) {
                    state.faultedCount = faultedCount
                } else {
                    state.faultedCount = 0
                }
                for (zone in panelStatus.zones) {
                    zone.zoneTypeIds.contains(Integer.valueOf(1))
                }
                // readyToArm holds only for state 10214 with zero faulted zones, counted from the
                // same zone list stored in state.zones.
                state.readyToArm =
                    faultedCount == 0 && systemState == 10214
                // While a command is pending, the first refresh whose raw arming state has a name
                // clears armingPending. It then reports that name with the duration formatted from
                // lastCommandTime. A null name keeps the command pending for a later refresh.
                if (presenter.armingPending) {
                    val duration =
                        DeviceUtils.formatDuration(presenter.lastCommandTime)
                    val stateName = DeviceUtils.getArmingStateName(armingState)
                    if (stateName != null) {
                        presenter.armingPending = false
                        AppHelper.trackEvent(
                            presenter.view.fragmentActivity,
                            "Security State Change",
                            SdkHelpers.buildMap("Security State Name", stateName, "Duration", duration)
                        )
                    }
                }
                // A bell supervision failure message shows a snackbar instead of refreshing the
                // panels; the panels are refreshed only when there is no message.
                val errorMessage2 = DeviceUtils.getBellFailureMessage(presenter.context, state.bell1Failure, state.bell2Failure)
                if (errorMessage2 == null) presenter.view.refreshPanels()
                else presenter.view.showSnackbar(errorMessage2)
                // Publishing comes last, so observers of securityState receive the model with
                // every field already written.
                presenter.stateStore.securityState.setValue(state)
            }
            11->{
                val fragment = target as SensorAlarmFragment
                // Acts only while the fragment is visible. When the call with the SecurityCard tag
                // yields null, a new SecurityCardFragment is created. That instance is then passed
                // with R.id.security_card to ft.e before ft.g(true).
                if (fragment.getIsVisible()) {
                    var f = fragment.H6().z("SecurityCard") as SecurityCardFragment?
                    if (f == null) f = SecurityCardFragment()
                    val fm = fragment.H6()
                    val ft = androidx.fragment.app.a_2(fm)
                    ft.e(R.id.security_card, f, null)
                    ft.g(true)
                }
            }
            12->{
                val model = target as VideoOrientationViewModel
                model.run {
                    // Wraps the model's current flipped value in Result.Success.
                    orientationResult.postValue(Result.Success(flipped))
                }
            }
            13->{
                val fragment = target as BleEnableStatusFragment
                // The request flag is cleared and the progress bar dismissed before the timeout
                // dialog appears under the tag TimeoutAlertTag. The dialog takes its title,
                // message and button text from string resources.
                fragment.bleEnableRequested = false;
                fragment.dismissProgressBar();
                fragment.showConfirmationDialog(
                    "TimeoutAlertTag",
                    fragment.M6(R.string.timeout),
                    fragment.M6(R.string.timeout_error),
                    fragment.M6(R.string.ok),
                    null,
                    false
                );
            }
            14->{
                val fragment = target as WifiNetworkListFragment
                fragment.startWifiScan();
            }
            15->{
                val callback = target as SideSheetBehavior.c_2
                // Clears b first. If the behavior's u is non-null and u.h() returns true, the
                // callback's own a is passed back to callback.a. Otherwise it is passed to
                // behavior.x, but only when behavior.t is 2.
                callback.b = false;
                val behavior = callback.`this$0`;
                val viewDragHelper = behavior.u;
                if (viewDragHelper != null && viewDragHelper.h()) {
                    callback.a(callback.a);
                } else if (behavior.t == 2) {
                    behavior.x(callback.a);
                }
            }
            16->{
                val runnable = target as DeferredAction
                runnable.perform()
            }
            17->{
                val connection = target as EglBase14Impl.EglConnection
                EglBase14Impl.EglConnection.a(connection)
            }
            18->{
                val buffer = target as VideoFrame.I420Buffer
                buffer.release();
            }
            19->{
                val synchronizer = target as RenderSynchronizer
                RenderSynchronizer.a(synchronizer);
            }
            else->{
                val helper = target as SurfaceTextureHelper
                SurfaceTextureHelper.f(helper);
            }
        }
    }
}
