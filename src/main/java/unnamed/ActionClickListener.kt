/*
 * Routes every click to one of many screens and views, using an integer action code and a target
 * object fixed when the listener is created. Each branch casts target to the type that code
 * expects and then calls into it. Most branches only forward the click to a method on that target.
 * A few do their own work: toggling the camera torch, sending a walk-test timeout request,
 * choosing a partition, running a scene and building a scene trigger. The listener keeps no state
 * beyond the two constructor values, so a code must always be paired with a target of the matching
 * type.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.media3.ui.PlayerControlView

import com.caldeto.tc2.R
import com.caldeto.tc2.automation.common.view.AddNewPartnerDeviceActivity
import com.caldeto.tc2.automation.common.view.ThermostatRowView
import com.caldeto.tc2.automation.partnerdevices.carrier.view.CarrierDetailsZoneView
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.data.model.request.scenes.RunSceneRequest
import com.caldeto.tc2.core.utils.AppUtils
import com.caldeto.tc2.core.utils.DashboardFragmentTask
import com.caldeto.tc2.core.utils.LatencyTracker
import com.caldeto.tc2.core.utils.WalkTestManager
import com.caldeto.tc2.core.view.CoachMarksFragment
import com.caldeto.tc2.core.view.DashboardActivity
import com.caldeto.tc2.core.view.HomeCardCoachMarksActivity
import com.caldeto.tc2.core.webview.view.WebViewActivity
import com.caldeto.tc2.events.filter.EventFilterFragment
import com.caldeto.tc2.ftui.installer.view.FtuiAddDeviceFragment
import com.caldeto.tc2.ftui.installer.view.FtuiInstallerActivity
import com.caldeto.tc2.home.securitycard.view.SecurityCardFragment
import com.caldeto.tc2.home.view.NoDeviceFragment
import com.caldeto.tc2.home.view.RapidVerifyCancelAlarmView
import com.caldeto.tc2.login.view.NewUserWalkThroughFragment
import com.caldeto.tc2.partition.tab.view.PartitionHomeFrameLayout
import com.caldeto.tc2.scenes.data.model.SceneConstants
import com.caldeto.tc2.scenes.data.model.SceneTrigger
import com.caldeto.tc2.scenes.view.SceneSummaryFragment
import com.caldeto.tc2.scenes.view.SceneTimeSelectionFragment
import com.caldeto.tc2.scenes.view.SceneWidgetView
import com.caldeto.tc2.scenes.view.TriggerSelectionFragment
import com.caldeto.tc2.video.camera.view.CameraTabFragment
import com.caldeto.tc2.video.camera.view.UnicornFreemiumLearnMoreView
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity
import com.caldeto.tc2.video.edimax.enrollment.view.CameraSetupSuccessFragment
import com.caldeto.tc2.video.edimax.enrollment.view.EnrolledCameraFragment
import com.caldeto.tc2.video.unicorn.cliplist.view.UnicornDetectionFeedbackView
import com.caldeto.tc2.video.unicorn.cliplist.view.UnicornVideoClipsActivity
import com.caldeto.tc2.video.unicorn.cliplist.view.UnicornVideoClipsFragment
import com.caldeto.tc2.video.unicorn.view.FenixCameraSetup
import com.caldeto.tc2.video.unicorn.view.UnicornCameraSetup

import analytics.AnalyticsHelper
import app.camera.actions.CameraListAdapter
import app.camera.actions.CameraListAdapter.DoorBellViewHolder
import app.camera.actions.CameraListAdapter.EdiMaxViewHolder
import config.ConfigManager
import app.video.layout.DetectedObjectType
import location.GeofenceSync
import app.cardbrand.HelpLauncher
import app.homecard.HomeDataManager
import ui.devices.DeviceListPresenter
import app.panel2.PanelStatusManager
import app.subscription.RequestManager
import sceneapi.ScenesApiProvider
import app.scene.RunSceneCallback
import app.scene.ScenesManager
import trigger.selection.SceneRowItem
import app.sensor.detail.SensorDetailDialogFragment
import app.helper.AppHelper
import thermostat.ThermostatAdapter.ThermostatViewHolder
import app.request3.TimedSwitchRequest

import java.util.HashMap
import java.util.Objects

import android.view.View.OnClickListener

/**
 * The listener never changes after construction: action picks the branch and target is the object
 * that branch casts and drives.
 */
class ActionClickListener(val action: Int, val target: Any): OnClickListener {
    /**
     * v is the clicked view, and only actions 15, 22 and 25 read it. Action 15 marks it selected
     * and branches on its id, 22 anchors a popup on it, and 25 casts it to AppCompatImageView.
     */
    override fun onClick(v: View) {
        // Every branch starts with an unchecked cast of target, so a code paired with the wrong
        // target type throws ClassCastException at click time. Codes 0 to 28 are matched
        // explicitly, and every other value, including negatives, falls to the else branch.
        when (action) {
            0 -> {
                val host = target as FenixQrReaderFragment
                // The icon set at the end of this case follows this flag, which changes only once
                // the camera has accepted the new torch mode.
                val cameraSource = host.cameraSource
                // The camera is opened lazily, so make sure it exists before toggling the torch
                synchronized(cameraSource) {
                    // The null check and the open happen under the cameraSource lock, so two
                    // callers holding that lock cannot both see null and both open a camera.
                    if (cameraSource.camera == null) {
                        cameraSource.camera = cameraSource.openCamera()
                    }
                }
                // The camera is read again after the lock is released. openCamera may still have
                // produced null, which leads to the "not ready" path.
                val camera = cameraSource.camera
                if (camera == null) {
                    Log.d("CustomCameraSource", "Camera not ready \u2014 cannot toggle flash")
                } else {
                    try {
                        val parameters = camera.parameters
                        // A null flashMode is taken to mean the device has no flash, and then
                        // nothing is written back to the camera.
                        if (parameters.flashMode == null) {
                            Log.d("CustomCameraSource", "Flash not supported on this device")
                        } else {
                            // The toggle has two states: "torch" becomes "off", and any other mode
                            // becomes "torch".
                            parameters.flashMode = if (parameters.flashMode == "torch") "off" else "torch"
                            // Writing the parameters back is what applies the mode. If it throws,
                            // the catch logs the error and flashOn keeps its old value, because
                            // the assignment below is skipped.
                            camera.parameters = parameters
                            // The flag comes from the local parameters object after a successful
                            // set; it is not read back from the camera.
                            host.flashOn = parameters.flashMode == "torch"
                            Log.d("CustomCameraSource", "Flash toggled to: " + parameters.flashMode)
                        }
                    } catch (e: Exception) {
                        Log.e("CustomCameraSource", "toggleFlash failed: " + e.message)
                    }
                }
                // This runs on every path, including not ready, unsupported and failed, so the
                // icon is redrawn from the current flag even when nothing changed.
                if (host.flashOn) {
                    host.binding.flashImage.setImageResource(R.drawable.flash_on)
                } else {
                    host.binding.flashImage.setImageResource(R.drawable.flash_off)
                }
            }
            1 -> {
                val host = target as PlayerControlView
                PlayerControlView.a(host)
            }
            2 -> {
                val host = target as AddNewPartnerDeviceActivity
                // The result intent is built from the requestCode extra the activity was started
                // with, or from -1 when that extra is absent. The result is set before finish so
                // the caller receives it.
                host.setResult(Activity.RESULT_OK, AppUtils.createResultIntent(host.intent.getIntExtra("requestCode", -1)))
                host.finish()
            }
            3 -> {
                val host = target as ThermostatRowView
                host.openDetailsActivity()
            }
            4 -> {
                val host = target as CarrierDetailsZoneView
                val thermoTemp = host.thermostatTemperature
                // heatSetPoint is applied again only when a temperature object exists.
                // commitChanges runs either way, so with no temperature it commits whatever is
                // pending without that adjustment.
                if (thermoTemp != null) {
                    val setPoint = thermoTemp.heatSetPoint
                    host.adjustHeatSetPoint(setPoint, true)
                }
                host.commitChanges()
            }
            5 -> {
                val host = target as WalkTestManager
                // as? yields null when the activity is not a DashboardActivity. In that case the
                // click does nothing: testRunning is left unchanged and no request is sent.
                val activity = host.activity as? DashboardActivity
                if (activity != null) {
                    // The dashboard task is posted with argument 1, and testRunning is raised
                    // right after, before the request below is sent.
                    activity.runOnUiThread(DashboardFragmentTask(activity, 1))
                    host.testRunning = true
                    val requestTimeout: TimedSwitchRequest
                    // The second argument depends on alarm state. It is 60 when PanelStatusManager
                    // reports an active alarm, and otherwise 0 with no partition. For example,
                    // with an active alarm and partitions A (not in walk test) and B (in walk
                    // test, id 2), the request is TimedSwitchRequest(loc, 60, 2).
                    requestTimeout = if (PanelStatusManager.getInstance().hasActiveAlarm()) {
                        val locId = AppHelper.getSelectedLocationId2()
                        val panelState = PanelStatusManager.getInstance().panelState
                        // partitionId stays null when there is no panel state or no partition is
                        // flagged isInWalkTest. The request still carries 60 in those cases.
                        var partitionId: Int? = null
                        if (panelState != null) {
                            // The loop stops at the first partition in walk test, so when several
                            // are flagged only the earliest in list order is sent.
                            for (partition in panelState.panelStatus.partitions) {
                                if (partition.isInWalkTest) {
                                    partitionId = partition.partitionId
                                    break
                                }
                            }
                            TimedSwitchRequest(locId, 60, partitionId)
                        } else {
                            TimedSwitchRequest(locId, 60, partitionId)
                        }
                    } else {
                        TimedSwitchRequest(AppHelper.getSelectedLocationId2(), 0, null)
                    }
                    // The response is delivered to the callback held by host.timeoutTask, with
                    // HomeDataManager passed as the second argument.
                    RequestManager.makeRequest(requestTimeout, HomeDataManager.getInstance(), host.timeoutTask.callback)
                }
            }
            6 -> {
                val host = target as CoachMarksFragment
                // The cast requires the fragment to sit in a HomeCardCoachMarksActivity. That
                // activity, not the fragment, dismisses the coach marks.
                val activity = host.activity as HomeCardCoachMarksActivity
                activity.dismissCoachMarks()
            }
            7 -> {
                val host = target as EventFilterFragment
                val startDate = host.startDate
                // Both dates must be set. If either is null, the click does nothing and the
                // listener is not told.
                if (startDate != null) {
                    val endDate = host.endDate
                    if (endDate != null) {
                        val listener = host.mListener
                        listener.onDateRangeSelected(startDate, endDate)
                    }
                }
            }
            8 -> {
                val host = target as FtuiAddDeviceFragment
                val context = host.context
                val attributes: MutableMap<String, String> = HashMap()
                attributes["Selected Device"] = "Camera"
                // The analytics event is tracked before the activity check, so it is recorded even
                // when the host is not an FtuiInstallerActivity and nothing else happens.
                AnalyticsHelper.trackEvent(context, "Select Device", attributes)
                if (host.activity is FtuiInstallerActivity) {
                    val activity = host.activity as FtuiInstallerActivity
                    (activity.flow as DeviceListPresenter).select(998)
                    host.goBack()
                }
            }
            9 -> {
                val host = target as SecurityCardFragment
                GeofenceSync.isEmeaLocation()
                // Help opens with the fixed identifier "42" from the fragment's activity.
                HelpLauncher.openHelp(host.activity, "42")
            }
            10 -> {
                val host = target as NoDeviceFragment
                // Whatever the fragment holds in actionTarget goes to AppUtils.performAction; this
                // branch adds no logic of its own.
                AppUtils.performAction(host.actionTarget)
            }
            11 -> {
                val host = target as RapidVerifyCancelAlarmView
                host.submitAlarmAction(2)
            }
            12 -> {
                val host = target as NewUserWalkThroughFragment
                val privacyPolicyUrl = ConfigManager.getInstance().privacyPolicyUrl
                // A null URL from ConfigManager makes the click do nothing. Otherwise the two
                // extras carry the page address and the localized privacy policy title.
                if (privacyPolicyUrl != null) {
                    val intent = Intent(host.hostContext, WebViewActivity::class.java)
                    intent.putExtra("URL", privacyPolicyUrl)
                    intent.putExtra("webview_title", host.getString(R.string.privacy_policy))
                    host.hostContext.startActivity(intent)
                }
            }
            13 -> {
                val host = target as PartitionHomeFrameLayout
                val majorVer = host.deviceSettings?.majorVersion ?: "unknown"
                Objects.toString(majorVer)
                val context = host.hostContext
                // Fast path: a FragmentActivity context plus non-null settings goes straight to
                // setPartition with the settings' majorVersion.
                if (host.hostContext is FragmentActivity && host.deviceSettings != null) {
                    host.setPartition(host.deviceSettings!!.majorVersion, context as FragmentActivity)
                } else {
                    // Reached when the context is not a FragmentActivity or the settings are null.
                    // The nested checks give back the context only when it is a FragmentActivity,
                    // and null for every other context.
                    var activity: FragmentActivity? = if (context is FragmentActivity) {
                        context
                    } else {
                        try {
                            if (context is Activity) {
                                if (context is FragmentActivity) context else null
                            } else {
                                null
                            }
                        } catch (e: Exception) {
                            e.message
                            null
                        }
                    }
                    if (activity != null && host.deviceSettings != null) {
                        host.setPartition(host.deviceSettings!!.majorVersion, activity)
                    } else {
                        // Every route that skips setPartition clears the partition first. For
                        // example, a non-activity context with settings present clears the
                        // partition and reports majorVersion to actionListener; with settings null
                        // it clears and nobody is told.
                        host.clearPartition()
                        if (host.actionListener != null && host.deviceSettings != null) {
                            host.actionListener!!.onPartitionSelected(host.deviceSettings!!.majorVersion)
                        }
                    }
                }
            }
            14 -> {
                val host = target as SceneSummaryFragment
                // The timer starts before progress is shown and the save is requested, so both
                // fall inside the measured span.
                LatencyTracker.startTimer("Scenes Created")
                // The progress flag is raised before the progress view appears. The host's current
                // scene is then saved with false as the second argument.
                host.isProgressShown = true
                val context = host.context!!
                host.showProgress(context.getString(R.string.saving_scene))
                val scene = host.scene
                host.presenter.scenesManager.saveScene(scene, false)
            }
            15 -> {
                val host = target as SceneTimeSelectionFragment
                // The three buttons behave as a radio group: all are cleared, then the clicked
                // view is selected. A view with any other id still ends up selected but changes
                // nothing else, because the when below has no else.
                host.sunriseButton?.isSelected=false
                host.sunsetButton?.isSelected=false
                host.setTimeButton?.isSelected=false
                v.isSelected=true
                when (v.id) {
                    // Manual time shows the picker and sets the repeat type to OTHER. Each of the
                    // three switches is shown and set from the schedule item only when that field
                    // is non-null; a null field, or a null scheduleItem, hides the switch.
                    R.id.btn_set_time -> {
                        host.timePicker?.visibility=View.VISIBLE
                        host.scheduleItem?.setRepeatType(SceneConstants.SunEvent.OTHER)
                        // The switch is enabled again here because the sunrise and sunset branch
                        // disables it.
                        host.everydaySwitch?.isEnabled=true

                        host.scheduleItem?.everyday?.let {
                            host.everydaySwitch?.visibility = View.VISIBLE;
                            host.everydaySwitch?.isChecked = it
                        } ?: run {host.everydaySwitch?.visibility = View.GONE; }

                        host.scheduleItem?.weekdays?.let {
                            host.weekdaysSwitch?.visibility = View.VISIBLE;
                            host.weekdaysSwitch?.isChecked = it
                        } ?: run { host.weekdaysSwitch?.visibility = View.GONE }

                        host.scheduleItem?.randomStart?.let {
                            host.randomStartSwitch?.visibility = View.VISIBLE;
                            host.randomStartSwitch?.isChecked = it
                        } ?: run { host.randomStartSwitch?.visibility = View.GONE }
                    }
                    R.id.btn_sunrise, R.id.btn_sunset -> {
                        host.timePicker?.visibility=View.GONE
                        val isSunrise = v.id == R.id.btn_sunrise
                        // For example, tapping btn_sunset sets SUNSET and hides the picker.
                        host.scheduleItem?.setRepeatType(if (isSunrise) SceneConstants.SunEvent.SUNRISE else SceneConstants.SunEvent.SUNSET)
                        // For sun events, a non-null everyday value only decides whether the
                        // switch is visible. The switch is forced on and disabled whatever the
                        // stored value is, and that value is not written back here. Weekdays and
                        // random start are always hidden.
                        host.scheduleItem?.everyday?.let {
                            host.everydaySwitch?.visibility = View.VISIBLE;
                            host.everydaySwitch?.isChecked = true;
                            host.everydaySwitch?.isEnabled = false;
                        } ?: run { host.everydaySwitch?.visibility = View.GONE }

                        host.weekdaysSwitch?.visibility = View.GONE
                        host.randomStartSwitch?.visibility = View.GONE
                    }
                }
            }
            16 -> {
                val host = target as SceneWidgetView
                val sceneRowItemLiveData = host.viewModel.sceneRowResult
                // Only a Success result is used. Any other value, including null, skips the run
                // request, but the feedback below still appears.
                if (sceneRowItemLiveData.value is Result.Success<*>) {
                    val scenesManager = ScenesManager.instance
                    // data is cast to SceneRowItem without a type check.
                    val sceneRowItem = (sceneRowItemLiveData.value as Result.Success<*>).data as SceneRowItem
                    val location = AppHelper.getSelectedLocation()
                    if (location != null) {
                        // The run request is sent only when a location is selected and an API
                        // manager exists; if either is null, the click sends nothing and reports
                        // nothing.
                        val request = RunSceneRequest(location.locationID, sceneRowItem.sceneId)
                        val manager = ScenesApiProvider.getScenesApiManager()
                        val call = if (manager != null) {
                            manager.runScene(request.locationId, request.sceneId)
                        } else {
                            null
                        }
                        if (call != null) {
                            // The retry count comes from the request object, and a fresh empty
                            // IntArray is passed last. enqueue returns at once, so the feedback
                            // below shows before any response arrives.
                            call.enqueue(RunSceneCallback(sceneRowItem, scenesManager, request.getmNumberOfRetries(), IntArray(0)))
                        }
                    }
                }
                // Home scenes get a short toast; other scenes show this view's progress bar with
                // the same running-scene text.
                if (host.isHomeScene) {
                    val runningSceneText = host.hostContext?.getString(R.string.running_scene)!!
                    val context = host.hostContext
                    if (context != null) {
                        Toast.makeText(context, runningSceneText, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    val runningSceneText = host.hostContext?.getString(R.string.running_scene)!!
                    host.showProgressBar(runningSceneText)
                }
            }
            17 -> {
                val host = target as TriggerSelectionFragment
                val scene = host.scene
                val presenter = host.presenter
                // Only the first item marked selected is used. If there is none, or its value is
                // null, the scene is untouched, but listener.onStart still runs at the end.
                val selectedItem = presenter.selectedItems?.firstOrNull { it.selected }
                if (selectedItem != null) {
                    val category = selectedItem.option.type
                    val value = selectedItem.value
                    if (value != null) {
                        val intStatus = value.toInt()
                        val sceneManager = presenter.scenesManager

                        if (scene != null) {

                            // The trigger and schedule are cleared and position is set to 1 before
                            // the category is matched. A category other than 0 to 3 therefore
                            // leaves the scene with no trigger and no schedule.
                            scene.trigger = null
                            scene.schedule = null
                            scene.position = 1

                            val sceneTrigger = SceneTrigger()
                            // The manager's default id goes into zoneId when smart actions are
                            // enabled, and into partitionId otherwise.
                            if (sceneManager.isSmartActionEnabled) sceneTrigger.zoneId = sceneManager.defaultLongId else sceneTrigger.partitionId = sceneManager.defaultLongId
                            val id = selectedItem.id
                            val defaultInt = sceneManager.defaultCount
                            when (category) {
                                // Example with smart actions on, value converting to 3 and id 7:
                                // triggerType becomes 3 and sensorIndex 7. With smart actions off:
                                // zoneNumber becomes 3, deviceId 7, panelId 0, and intStatus takes
                                // defaultCount.
                                0 -> {
                                    if (sceneManager.isSmartActionEnabled) {
                                        sceneTrigger.triggerType = intStatus
                                        sceneTrigger.sensorIndex = id
                                    } else {
                                        sceneTrigger.zoneNumber = intStatus.toLong()
                                        sceneTrigger.deviceId = id
                                        sceneTrigger.panelId = 0
                                        sceneTrigger.intStatus = defaultInt
                                    }
                                    scene.trigger = sceneTrigger
                                }
                                1 -> {
                                    // Category 1 always brings in the security device id. The
                                    // selected id becomes alarmId when smart actions are enabled,
                                    // and panelId otherwise.
                                    if (sceneManager.isSmartActionEnabled) {
                                        sceneTrigger.triggerType = intStatus
                                        sceneTrigger.sensorIndex = AppHelper.getSecurityDeviceId()
                                        sceneTrigger.alarmId = id
                                    } else {
                                        sceneTrigger.zoneNumber = intStatus.toLong()
                                        sceneTrigger.panelId = id.toLong()
                                        sceneTrigger.intStatus = defaultInt
                                        sceneTrigger.deviceId = AppHelper.getSecurityDeviceId()
                                    }
                                    scene.trigger = sceneTrigger
                                }
                                2 -> {
                                    // Categories 2 and 3 ignore the smart-action flag for these
                                    // fields. They set a fixed lock or switch event type and carry
                                    // the converted value in value rather than in triggerType.
                                    sceneTrigger.triggerType = SceneConstants.SystemEventType.LockDevice.getValue()
                                    sceneTrigger.deviceId = id
                                    sceneTrigger.value = intStatus
                                    scene.trigger = sceneTrigger
                                }
                                3 -> {
                                    sceneTrigger.triggerType = SceneConstants.SystemEventType.SwitchDevice.getValue()
                                    sceneTrigger.deviceId = id
                                    sceneTrigger.value = intStatus
                                    scene.trigger = sceneTrigger
                                }
                            }
                        }
                    }
                }
                // This runs on every path, even when nothing was written to the scene.
                if (host.listener != null) {
                    host.listener!!.onStart()
                }
            }
            18 -> {
                val host = target as ThermostatViewHolder
                host.stepCool(false)
            }
            19 -> {
                val host = target as SensorDetailDialogFragment
                if (host.dialog != null) {
                    host.dialog?.dismiss()
                }
            }
            20 -> {
                val host = target as UnicornFreemiumLearnMoreView
                if (host.listener!= null) {
                    // The listener must be a CameraTabFragment. It is that fragment's freemium
                    // view that is hidden, not this view itself.
                    val listener = (host.listener as CameraTabFragment?)
                    if (listener != null) {
                        listener.freemiumView.visibility=View.GONE
                    }
                }
            }
            21 -> {
                val host = target as EdiMaxViewHolder
                GeofenceSync.isEmeaLocation()
                // Help opens with the fixed identifier "696", from the adapter's context rather
                // than an activity.
                HelpLauncher.openHelp(host.adapter.context, "696")
            }
            22 -> {
                val host = target as DoorBellViewHolder
                // adapterPosition is read at click time, so the popup refers to the row's current
                // position. The clicked view is the popup's anchor, and 4 is passed as the menu
                // argument.
                val position = host.adapterPosition
                CameraListAdapter.showPopupMenu(host.adapter, v, 4, position)
            }
            23 -> {
                val host = target as CameraSetupSuccessFragment
                val enrollmentActivity = host.activity as CameraEnrollmentActivity?
                enrollmentActivity!!.startTimeMillis = System.currentTimeMillis()
                host.navigateTo("CAMERA_TYPE_LIST")
            }
            24 -> {
                val host = target as EnrolledCameraFragment
                host.navigateTo("SETUP_MOTION_WIZARD")
            }
            25 -> {
                val host = target as UnicornDetectionFeedbackView
                // The clicked view must be an AppCompatImageView. It is passed in together with
                // the Person detection index to toggle that option.
                host.toggleOption(v as AppCompatImageView, DetectedObjectType.Person.index)
            }
            26 -> {
                val host = target as UnicornVideoClipsActivity
                host.S().c()
            }
            27 -> {
                val host = target as UnicornVideoClipsFragment
                host.resetClipList()
            }
            28 -> {
                val host = target as FenixCameraSetup
                host.navigateTo("ENTER_MAC_ID")
            }
            else -> {
                val host = target as UnicornCameraSetup
                // Any previous device choice is cleared before a new BLE scan starts, so a device
                // is picked only from the new scan. Every action value not matched above lands
                // here.
                host.selectedDevice = null
                host.startBleScan()
            }
        }
    }
}
