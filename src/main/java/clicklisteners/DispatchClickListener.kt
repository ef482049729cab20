/*
 * Routes a click to one of many screens by an integer action code. Each branch casts target to the
 * type its code expects and calls into it, so whoever builds the listener must pair code and
 * target correctly, or the cast throws ClassCastException at click time. Most branches forward to
 * one or two calls on the target. Branch 6 does the real work: it keeps the checked device
 * selections of a scene, rebuilds the scene's security, thermostat, lock and switch lists from
 * them, and then tells the scene callback to move on. Other branches start activities with extras,
 * flip the sensor list's sort order, or finish date and time pickers by calling their listeners
 * and dismissing them, and any code without its own branch falls through to the time-picker
 * branch.
 */
package clicklisteners

import analytics.AnalyticsHelper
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
import app.unicorn.util.CameraUtils
import app.cardbrand.HelpLauncher
import app.homecard.HomeDataManager
import app.ui.base.TabSelectionListener
import app.subscription.RequestManager
import app.panel2.PanelStatusManager
import app.request3.EmptyRequest
import app.unicorn.ui.ClipPolicyDialogFragment
import app.unicorn.ui.OutdoorCameraSetupFragment
import unnamed.GeneratedOutlineSupport
import wifisetup.WifiNetworkListFragment
import java.util.Calendar

/**
 * action picks the branch in onClick and target is the object that branch casts and acts on;
 * nothing checks their pairing until the click arrives.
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
                // Pushes the model's current heat set point back through adjustHeatSetPoint with
                // false as the second argument; the !! throws if the fragment has no temperature
                // model yet.
                f.adjustHeatSetPoint(f.temperatureModel!!.heatSetPoint, false)
            }
            2 -> {
                val f = target as EventsTabFragment
                f.openFilters()
            }
            3 -> {
                val v = target as HomeCardEventsCardView
                // Only a context that implements TabSelectionListener is told to select tab 3;
                // with any other context the click does nothing.
                val activity = v.context
                if (activity is TabSelectionListener) {
                    activity.onTabSelected(3)
                }
            }
            4 -> {
                val f = target as HomeFragment
                val intent = Intent(f.context, SettingsActivity::class.java)
                // The settings screen is launched with the boolean extra from_dealer_card_view set
                // to true.
                intent.putExtra("from_dealer_card_view", true)
                f.startActivity(intent)
            }
            5 -> {
                target as ErrorPanelFragment
                // The panel refresh is skipped when the PanelStatusManager singleton is null.
                if (PanelStatusManager.getInstance() != null) {
                    PanelStatusManager.getInstance().refreshPanel(true)
                }
            }
            6 -> {
                val controller = target as SceneDeviceSettingsFragment
                val scene = controller.scene
                // The full selection list, checked and unchecked, is stored on the scene first;
                // the action lists built below come from the checked items only.
                scene?.deviceSelections = controller.selectionItems

                val sceneCopy: ArrayList<SceneDeviceSelectionItem>?

                val selections = controller.selectionItems
                // sceneCopy stays null when the controller has no selections, which leaves every
                // action list below empty; otherwise it keeps only checked items in their original
                // order, so three items with only the second checked give a one-item list.
                if (selections != null) {
                    sceneCopy = ArrayList()
                    for (item in selections) {
                        if (item.isChecked) {
                            sceneCopy.add(item)
                        }
                    }
                } else {
                    sceneCopy = null
                }
                // Turn the checked selections into the scene's per-device action lists
                if (scene != null) {
                    // One list per action kind is filled in a single pass over the checked items;
                    // an item whose deviceType matches no branch is dropped without error.
                    val securityActions = ArrayList<SecuritySceneSubAction>()
                    val switches = ArrayList<AutomationSwitch>()
                    val locks = ArrayList<AutomationLock>()
                    val thermostats = ArrayList<AutomationThermostat>()
                    if (sceneCopy != null) {
                        for (item in sceneCopy) {
                            when (item.deviceType) {
                                DeviceType.Security.value -> {
                                    // Security items carry their target state in minValue, 0 when
                                    // null; the first and last constructor arguments are left
                                    // null.
                                    securityActions.add(SecuritySceneSubAction(null, item.itemId, item.minValue ?: 0, null))
                                }
                                DeviceType.ZWaveThermostat.value, DeviceType.WiFiThermostat.value -> {
                                    val thermostat = AutomationThermostat()
                                    thermostat.mAutomationDeviceID = item.itemId
                                    // rangeId supplies the thermostat mode and tagId the fan mode,
                                    // each 0 when absent; the mode then selects the set-point
                                    // branch below.
                                    thermostat.mThermostatMode = item.rangeId ?: 0
                                    thermostat.mThermostatFanMode = item.tagId ?: 0
                                    thermostat.mDeviceType = item.kind
                                    // The item holds its set points as doubles (lowLimit heat,
                                    // highLimit cool); every mode truncates them with toInt(),
                                    // so 72.6 is stored as 72.
                                    when (thermostat.mThermostatMode) {
                                        4 -> {
                                            thermostat.mHeatSetPoint = item.lowLimit?.toInt() ?: 0
                                            thermostat.mCoolSetPoint = item.highLimit?.toInt() ?: 0
                                        }
                                        5 -> {
                                            thermostat.mHeatSetPoint = item.lowLimit?.toInt() ?: 0
                                            thermostat.mCoolSetPoint = item.highLimit?.toInt() ?: 0
                                        }
                                        else -> {
                                            thermostat.mHeatSetPoint = item.lowLimit?.toInt() ?: 0
                                            thermostat.mCoolSetPoint = item.highLimit?.toInt() ?: 0
                                        }
                                    }
                                    thermostats.add(thermostat)
                                }
                                DeviceType.Light.value, DeviceType.GarageDoor.value, DeviceType.WaterValve.value,
                                DeviceType.Sprinkler.value, DeviceType.Outlet.value, DeviceType.PoolFilter.value,
                                DeviceType.Dimmer.value, DeviceType.SirenStrobe.value, DeviceType.Fan.value,
                                DeviceType.Fog.value, DeviceType.Shade.value -> {
                                    val automationSwitch = AutomationSwitch()
                                    automationSwitch.mAutomationDeviceID = item.itemId
                                    // The enum entry is found by matching its value against the
                                    // item's deviceType and then mapped through
                                    // SceneConstants.deviceKindByType; the !! throws
                                    // NullPointerException if either lookup finds nothing.
                                    val deviceType = DeviceType.values().firstOrNull { it.value == item.deviceType }
                                    automationSwitch.mSwitchType =
                                        deviceType?.let { SceneConstants.deviceKindByType[it] }?.value!!
                                    // Dimmer, siren-strobe and shade items take a level from
                                    // maxValue and derive their state from it, so level 40 gives
                                    // state 1 and level 0 gives state 0; every other switch kind
                                    // takes its state straight from minValue.
                                    if (item.deviceType != DeviceType.Dimmer.value &&
                                        item.deviceType != DeviceType.SirenStrobe.value &&
                                        item.deviceType != DeviceType.Shade.value
                                    ) {
                                        automationSwitch.mSwitchState = item.minValue ?: 0
                                    } else {
                                        val level = item.maxValue ?: 0
                                        automationSwitch.mSwitchLevel = level
                                        automationSwitch.mSwitchState = if (level > 0) 1 else 0
                                    }
                                    switches.add(automationSwitch)
                                }
                                DeviceType.Lock.value -> {
                                    val lock = AutomationLock()
                                    lock.mAutomationDeviceID = item.itemId
                                    // The lock state comes from minValue, 0 when null.
                                    lock.mLockState = item.minValue ?: 0
                                    locks.add(lock)
                                }
                            }
                        }
                    }
                    // Empty lists are stored as null rather than as empty lists and camera
                    // sub-actions are cleared, so whatever the scene held before is overwritten on
                    // each click.
                    scene.securityActions = if (securityActions.isEmpty()) null else securityActions
                    scene.cameraSubActions = null
                    scene.thermostats = if (thermostats.isEmpty()) null else thermostats
                    scene.locks = if (locks.isEmpty()) null else locks
                    scene.switches = if (switches.isEmpty()) null else switches
                }
                // The callback runs even when the scene is null, so navigation goes ahead without
                // the scene having been updated.
                controller.sceneCallback?.onNextClicked()
            }
            7 -> {
                val viewHolder = target as SensorListAdapter.SortHeaderViewHolder
                val adapter = viewHolder.sensorAdapter
                // Nothing happens without a host. The header shows the order the click switches
                // to: while sorting descending it becomes A-to-Z with the ascending arrow,
                // otherwise Z-to-A with the descending arrow.
                if (adapter.host != null) {
                    if (!adapter.sortAscending) {
                        viewHolder.mTextView.setValidText(adapter.context.getString(R.string.a_to_z))
                        viewHolder.mTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_asc_arrow, 0, 0, 0)
                    } else {
                        viewHolder.mTextView.setValidText(adapter.context.getString(R.string.z_to_a))
                        viewHolder.mTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dsc_arrow, 0, 0, 0)
                    }
                    // The host must be a SensorListFragment. Its flag is flipped and copied to its
                    // adapter before the refresh, so the refreshed list is sorted in the new
                    // order.
                    val sensorListFragment = adapter.host as SensorListFragment
                    sensorListFragment.sortAscending = !sensorListFragment.sortAscending
                    sensorListFragment.adapter.sortAscending = sensorListFragment.sortAscending
                    sensorListFragment.refreshSensorList()
                }
            }
            9 -> {
                val activity = target as SkybellGen5MigrationActivity
                activity.handleBackNavigation()
            }
            10 -> {
                val adapter = target as CameraListAdapter
                // The clicked view must be a TextView. Its label is compared case-insensitively
                // with the reboot_required string, and only a match shows the reboot dialog, which
                // also needs the adapter's action listener to be a CameraTabFragment.
                val label = (view as TextView).text.toString()
                val mVerifyPtzString = adapter.context.resources
                        .getString(R.string.reboot_required)
                if (label.equals(mVerifyPtzString, ignoreCase = true)) {
                    (adapter.actionListener as CameraTabFragment).showRebootRequiredDialog()
                }
            }
            11 -> {
                val dialogFragment = target as CameraListAdapter.RebootPromptDialog
                val context = dialogFragment.itemView.context
                AppState.getInstance()
                // Opens a help topic by its string id, using the context of the dialog's item
                // view.
                HelpLauncher.openHelpTopic(context, "696")
            }
            12 -> {
                val fragment = target as VavLandingPageFragment
                // The destination is chosen by the page-name string passed to navigateTo.
                fragment.navigateTo("VAV_SENSOR_LIST_PAGE")
            }
            13 -> {
                val picker = target as ClipsCalendarDialogFragment
                // Scrolls the calendar back one month from the one shown, so March leads to
                // February; nothing happens when no current month or year-month is set.
                picker.currentMonth?.yearMonth?.let {
                    picker.calendarView.smoothScrollToMonth(it.minusMonths(1))
                }
            }
            14 -> {
                val feedbackView = target as UnicornDetectionFeedbackView
                // The clicked view must be an AppCompatImageView; it is toggled for the Other
                // detected-object type, passed by that type's index.
                feedbackView.toggleOption(view as AppCompatImageView, DetectedObjectType.Other.index)
            }
            15 -> {
                val controls = target as FenixAdditionalControlsPortraitView
                controls.adjustValue(-1)
            }
            16 -> {
                val formatView = target as FormatSDCardView
                // With no listener set the click does nothing. Otherwise the listener must be a
                // HomeFragment and the camera non-null, or the cast or the !! throws.
                val callback = formatView.listener
                if (callback != null) {
                    val camera = formatView.camera!!
                    val fragment = callback as HomeFragment
                    val intent = Intent(fragment.context, FenixSettingsActivity::class.java)
                    CameraUtils.CameraHelper.putCameraExtras(intent, camera)
                    // The intent carries the camera extras, the fixed value 20 under
                    // CURRENT_SELECTED_INDEX and the SD-format flag. The settings screen is
                    // started before the configuration request, which is sent with the camera's
                    // bitrate widened to a long.
                    intent.putExtra("CURRENT_SELECTED_INDEX", 20)
                    intent.putExtra("key_perform_sd_format", true)
                    fragment.startActivity(intent)
                    CamerasManager.instance.requestDeviceConfiguration(camera.bitrate.toLong())
                }
            }
            17 -> {
                val dialog = target as ClipPolicyDialogFragment
                dialog.dismissAllowingStateLoss()
            }
            18 -> {
                val fragment = target as OutdoorCameraSetupFragment
                fragment.launchVx3Installation()
            }
            19 -> {
                val f = target as BleEnableStatusFragment
                // Shows progress first, then records an analytics event. Its map pairs access type
                // with Cellular and Duration with the time elapsed since the fragment's startTime.
                f.showProgress(f.getString(R.string.turning_on_bluetooth))
                AnalyticsHelper.trackEvent(
                    f.requireContext(), "Wifi Panel access type",
                    GeneratedOutlineSupport.twoEntryMap("access type", "Cellular", "Duration", AppUtils.getElapsedTime(f.startTime))
                )
                val wfaRequest = EmptyRequest()
                // Sends an EmptyRequest through RequestManager with the HomeDataManager singleton,
                // passing the fragment as the final argument.
                RequestManager.makeRequest(wfaRequest, HomeDataManager.getInstance(), f)
            }
            20 -> {
                val f = target as WifiNetworkListFragment
                // The progress message is shown before the scan starts, so it is already visible
                // while the scan runs.
                f.showProgress(f.getString(R.string.fetching_wifi_list))
                f.startWifiScan()
            }
            21 -> {
                val picker = target as DatePickerDialog
                picker.tryVibrate()
                // The listener is called with the year, month and day fields only when it is set.
                // The dismiss call below runs either way.
                if (picker.onDateSetListener != null) {
                    picker.onDateSetListener!!.onDateSet(picker, picker.selectedDay.year,
                            picker.selectedDay.month,
                            picker.selectedDay.day)
                }
                // dismissAllowingStateLoss closes the dialog even after the host's state has been
                // saved, where a plain dismiss would throw.
                picker.dismissAllowingStateLoss()
            }

            else -> {
                // Any code without its own branch lands here, so each such code must come with a
                // TimePickerDialog target or the cast throws.
                val picker = target as TimePickerDialog
                // The library keeps its typed-time (keyboard mode) check and commit private, so
                // only the vibration of its OK button is reachable here.
                picker.tryVibrate()
                // The listener gets the hours, minutes and seconds of the selected time only when
                // it is set. The dismiss call runs either way.
                if (picker.onTimeSetListener != null) {
                    picker.onTimeSetListener!!.onTimeSet(picker, picker.selectedTime.hour, picker.selectedTime.minute, picker.selectedTime.second)
                }
                // As in the date picker branch, dismissAllowingStateLoss closes the dialog even
                // after the host's state has been saved.
                picker.dismissAllowingStateLoss()
            }
        }
    }
}
