package clicklisteners

import analytics.AnalyticsLogger
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import appstate.AppState
import app.setup.BleEnableStatusFragment
import app.camera.actions.CameraListAdapter
import app.camera2.CamerasManager
import app.clips.ClipsCalendarDialogFragment
import com.caldeto.tc2.R
import com.caldeto.tc2.automation.partnerdevices.carrier.view.CarrierDetailsZoneView
import com.caldeto.tc2.automation.thermostat.view.ThermostatDetailFragment
import com.caldeto.tc2.core.data.model.response.automation.AutomationLock
import com.caldeto.tc2.core.data.model.response.automation.AutomationSwitch
import com.caldeto.tc2.core.data.model.response.automation.AutomationThermostat
import com.caldeto.tc2.core.utils.AppUtils
import com.caldeto.tc2.events.adapter.EventsTabFragment
import com.caldeto.tc2.events.view.HomeCardEventsCardView
import com.caldeto.tc2.home.view.ErrorPanelFragment
import com.caldeto.tc2.home.view.HomeFragment
import com.caldeto.tc2.scenes.data.model.SceneConstants
import com.caldeto.tc2.scenes.data.model.SceneConstants.DeviceType
import com.caldeto.tc2.scenes.data.model.SceneDeviceSelectionItem
import com.caldeto.tc2.scenes.data.model.SecuritySceneSubAction
import com.caldeto.tc2.scenes.view.SceneDeviceSettingsFragment
import com.caldeto.tc2.sensors.view.SensorListAdapter
import com.caldeto.tc2.sensors.view.SensorListFragment
import com.caldeto.tc2.settings.view.SettingsActivity
import com.caldeto.tc2.video.camera.view.CameraTabFragment
import com.caldeto.tc2.video.camera.view.SkybellGen5MigrationActivity
import com.caldeto.tc2.video.edimax.enrollment.view.VavLandingPageFragment
import com.caldeto.tc2.video.unicorn.cliplist.view.UnicornDetectionFeedbackView
import com.caldeto.tc2.video.unicorn.view.FenixAdditionalControlsPortraitView
import com.caldeto.tc2.video.unicorn.view.FenixSettingsActivity
import com.caldeto.tc2.video.unicorn.view.FormatSDCardView
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import app.video.layout.DetectedObjectType
import fenix.FenixSettingsLauncher
import app.cardbrand.HelpLauncher
import app.homecard.HomeDataManager
import app.ui.base.TabSelectionListener
import app.subscription.RequestManager
import app.panel2.PanelStatusManager
import app.request3.EmptyRequest
import app.unicorn.ui.ClipPolicyDialogFragment
import app.unicorn.ui.OutdoorCameraSetupFragment
import unnamed.SdkHelpers
import wifisetup.WifiNetworkListFragment
import java.util.Calendar

/**
 * action picks the branch, and target must be the type that branch casts to or a
 * ClassCastException is thrown. Action 8 and any unlisted value fall to the last branch, which
 * expects a TimePickerDialog.
 */
class DispatchClickListener(private val action: Int, private val target: Any?) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val v = target as CarrierDetailsZoneView
                v.showFanModeDialog()
            }
            1 -> {
                val f = target as ThermostatDetailFragment
                f.adjustHeatSetPoint(f.temperatureModel.heatSetPoint, false)
            }
            2 -> {
                val f = target as EventsTabFragment
                f.onEventFilterClicked()
            }
            3 -> {
                val v = target as HomeCardEventsCardView
                val activity = v.hostContext
                // Hosts that do not implement TabSelectionListener make this click a no-op.
                if (activity is TabSelectionListener) {
                    activity.onTabSelected(3)
                }
            }
            4 -> {
                val f = target as HomeFragment
                val intent = Intent(f.hostContext, SettingsActivity::class.java)
                intent.putExtra("from_dealer_card_view", true)
                f.startActivity(intent)
            }
            5 -> {
                target as ErrorPanelFragment
                if (PanelStatusManager.getInstance() != null) {
                    PanelStatusManager.getInstance().refreshPanel(true)
                }
            }
            6 -> {
                val controller = target as SceneDeviceSettingsFragment
                val scene = controller.scene
                // The scene keeps every selection item, checked or not. Only the checked ones
                // below become actions.
                scene?.deviceSelections = controller.selectionItems

                // Null when selectionItems is null, empty when nothing is checked. Either way
                // every action list below ends up null.
                val sceneCopy: ArrayList<SceneDeviceSelectionItem>?

                val selections = controller.selectionItems
                if (selections != null) {
                    sceneCopy = ArrayList()
                    for (item in selections) {
                        if (item.checked) {
                            sceneCopy.add(item)
                        }
                    }
                } else {
                    sceneCopy = null
                }
                // Turn the checked selections into the scene's per-device action lists
                if (scene != null) {
                    val securityActions = ArrayList<SecuritySceneSubAction>()
                    val switches = ArrayList<AutomationSwitch>()
                    val locks = ArrayList<AutomationLock>()
                    val thermostats = ArrayList<AutomationThermostat>()
                    if (sceneCopy != null) {
                        for (item in sceneCopy) {
                            when (item.deviceType) {
                                DeviceType.Security.value -> {
                                    // Missing optional fields on an item default to 0 here and in
                                    // the branches below.
                                    securityActions.add(SecuritySceneSubAction(null, item.deviceId, item.state ?: 0, null))
                                }
                                DeviceType.ZWaveThermostat.value, DeviceType.WiFiThermostat.value -> {
                                    val thermostat = AutomationThermostat()
                                    thermostat.mAutomationDeviceID = item.deviceId
                                    thermostat.mThermostatMode = item.thermostatMode ?: 0
                                    thermostat.mThermostatFanMode = item.fanMode ?: 0
                                    thermostat.mDeviceType = item.deviceType
                                    // Mode 4 takes the integer heat value and mode 5 the integer
                                    // cool value. Every other set point is truncated with toInt(),
                                    // so 72.6 is stored as 72.
                                    when (thermostat.mThermostatMode) {
                                        4 -> {
                                            thermostat.mHeatSetPoint = item.heatSetPointInt ?: 0
                                            thermostat.mCoolSetPoint = item.coolSetPoint?.toInt() ?: 0
                                        }
                                        5 -> {
                                            thermostat.mHeatSetPoint = item.heatSetPoint?.toInt() ?: 0
                                            thermostat.mCoolSetPoint = item.coolSetPointInt ?: 0
                                        }
                                        else -> {
                                            thermostat.mHeatSetPoint = item.heatSetPoint?.toInt() ?: 0
                                            thermostat.mCoolSetPoint = item.coolSetPoint?.toInt() ?: 0
                                        }
                                    }
                                    thermostats.add(thermostat)
                                }
                                DeviceType.Light.value, DeviceType.GarageDoor.value, DeviceType.WaterValve.value,
                                DeviceType.Sprinkler.value, DeviceType.Outlet.value, DeviceType.PoolFilter.value,
                                DeviceType.Dimmer.value, DeviceType.SirenStrobe.value, DeviceType.Fan.value,
                                DeviceType.Fog.value, DeviceType.Shade.value -> {
                                    val automationSwitch = AutomationSwitch()
                                    automationSwitch.mAutomationDeviceID = item.deviceId
                                    // Maps the item's numeric device type back to its enum entry.
                                    // The !! below throws if that entry is missing or has no
                                    // switchTypeByDeviceType mapping.
                                    val deviceType = DeviceType.values().firstOrNull { it.value == item.deviceType }
                                    automationSwitch.mSwitchType =
                                        deviceType?.let { SceneConstants.switchTypeByDeviceType[it] }?.value!!
                                    // Dimmer, siren/strobe and shade carry a level. Their on/off
                                    // state is derived from it.
                                    if (item.deviceType != DeviceType.Dimmer.value &&
                                        item.deviceType != DeviceType.SirenStrobe.value &&
                                        item.deviceType != DeviceType.Shade.value
                                    ) {
                                        automationSwitch.mSwitchState = item.state ?: 0
                                    } else {
                                        val level = item.level ?: 0
                                        automationSwitch.mSwitchLevel = level
                                        // Level 0 gives state 0, and any positive level such as 35
                                        // gives state 1.
                                        automationSwitch.mSwitchState = if (level > 0) 1 else 0
                                    }
                                    switches.add(automationSwitch)
                                }
                                DeviceType.Lock.value -> {
                                    val lock = AutomationLock()
                                    lock.mAutomationDeviceID = item.deviceId
                                    lock.mLockState = item.state ?: 0
                                    locks.add(lock)
                                }
                            }
                        }
                    }
                    // Empty lists are stored as null, never as empty lists. otherDeviceActions is
                    // always cleared.
                    scene.securitySubActions = if (securityActions.isEmpty()) null else securityActions
                    scene.otherDeviceActions = null
                    scene.thermostatActions = if (thermostats.isEmpty()) null else thermostats
                    scene.lockActions = if (locks.isEmpty()) null else locks
                    scene.switchActions = if (switches.isEmpty()) null else switches
                }
                // The listener is notified even when the scene is null and nothing was rebuilt.
                controller.sceneUpdateListener?.onSceneUpdated()
            }
            7 -> {
                val viewHolder = target as SensorListAdapter.SortHeaderViewHolder
                val adapter = viewHolder.sensorAdapter
                if (adapter.listener != null) {
                    // The label shows the order being switched to: while descending, the click
                    // sets "A to Z" and the ascending arrow.
                    if (!adapter.sortAscending) {
                        viewHolder.sortLabel.setValidText(adapter.context.getString(R.string.a_to_z))
                        viewHolder.sortLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_asc_arrow, 0, 0, 0)
                    } else {
                        viewHolder.sortLabel.setValidText(adapter.context.getString(R.string.z_to_a))
                        viewHolder.sortLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dsc_arrow, 0, 0, 0)
                    }
                    // The listener must be a SensorListFragment. The flag is flipped there and
                    // copied to the adapter so both agree before the refresh.
                    val sensorListFragment = adapter.listener as SensorListFragment
                    sensorListFragment.sortAscending = !sensorListFragment.sortAscending
                    sensorListFragment.adapter.sortAscending = sensorListFragment.sortAscending
                    sensorListFragment.refreshSensorList()
                }
            }
            9 -> {
                val activity = target as SkybellGen5MigrationActivity
                activity.startMigration()
            }
            10 -> {
                val adapter = target as CameraListAdapter
                // The clicked view must be a TextView. The dialog opens only when its text matches
                // the reboot_required string, ignoring case.
                val label = (view as TextView).text.toString()
                val mVerifyPtzString = adapter.context.resources
                        .getString(R.string.reboot_required)
                if (label.equals(mVerifyPtzString, ignoreCase = true)) {
                    (adapter.listener as CameraTabFragment).showRebootRequiredDialog()
                }
            }
            11 -> {
                val dialogFragment = target as CameraListAdapter.RebootPromptDialog
                val context = dialogFragment.cameraAdapter.context
                AppState.getInstance()
                // The topic id is passed through as given.
                HelpLauncher.openHelpTopic(context, "696")
            }
            12 -> {
                val fragment = target as VavLandingPageFragment
                fragment.navigateToPage("VAV_SENSOR_LIST_PAGE")
            }
            13 -> {
                val picker = target as ClipsCalendarDialogFragment
                // Moves the calendar back one month. It does nothing when currentMonth or its
                // yearMonth is null.
                picker.currentMonth?.yearMonth?.let {
                    picker.calendarView.y0(it.minusMonths(1))
                }
            }
            14 -> {
                val view1 = target as UnicornDetectionFeedbackView
                view1.toggleOption(view as AppCompatImageView, DetectedObjectType.Other.index)
            }
            15 -> {
                val controls = target as FenixAdditionalControlsPortraitView
                controls.adjustValue(-1)
            }
            16 -> {
                val view1 = target as FormatSDCardView
                val callback = view1.listener
                // Without a listener the click does nothing. With one, the listener must be a
                // HomeFragment.
                if (callback != null) {
                    val camera = view1.camera
                    val fragment = callback as HomeFragment
                    val intent = Intent(fragment.context, FenixSettingsActivity::class.java)
                    FenixSettingsLauncher.putCameraExtra(intent, camera)
                    intent.putExtra("CURRENT_SELECTED_INDEX", 20)
                    intent.putExtra("key_perform_sd_format", true)
                    fragment.startActivity(intent)
                    // The configuration request is made after the settings activity has been
                    // started, using the camera's bitrate.
                    CamerasManager.instance.requestConfiguration(camera.bitrate)
                }
            }
            17 -> {
                val dialog = target as ClipPolicyDialogFragment
                dialog.J7(false, false)
            }
            18 -> {
                val fragment = target as OutdoorCameraSetupFragment
                fragment.launchVx3Installation()
            }
            19 -> {
                val f = target as BleEnableStatusFragment
                f.showProgress(app.ui.attrs.M6(R.string.turning_on_bluetooth))
                // Logs the elapsed time since the fragment's startTime before the request is sent.
                AnalyticsLogger.logEvent(
                    app.ui.attrs.D6(), "Wifi Panel access type",
                    SdkHelpers.mapOfAttributes("access type", "Cellular", "Duration", AppUtils.getElapsedTime(f.startTime))
                )
                val wfaRequest = EmptyRequest()
                RequestManager.makeRequest(wfaRequest, HomeDataManager.getInstance(), f)
            }
            20 -> {
                val f = target as WifiNetworkListFragment
                f.showProgress(app.ui.attrs.M6(R.string.fetching_wifi_list))
                f.startWifiScan()
            }
            21 -> {
                val picker = target as DatePickerDialog
                picker.U7()
                // The listener is called with the year, month and day fields only when it is set.
                // The J7 call below runs either way.
                if (picker.A0 != null) {
                    picker.A0!!.c(picker.z0[Calendar.YEAR],
                            picker.z0[Calendar.MONTH],
                            picker.z0[Calendar.DAY_OF_MONTH])
                }
                picker.J7(false, false)
            }

            else -> {
                val picker = target as TimePickerDialog
                if (picker.q1 && picker.V7()) {
                    picker.R7(false)
                } else {
                    picker.e8()
                }
                // The listener gets the hours, minutes and seconds of N0 only when it is set. The
                // J7 call runs either way.
                if (picker.z0 != null) {
                    picker.z0!!.e(picker.N0.hours, picker.N0.minutes, picker.N0.seconds)
                }
                picker.J7(false, false)
            }
        }
    }
}
