/*
 * Routes one value type per kind to a different receiver: kind picks both the cast applied to
 * target and the cast applied to the incoming value, so a wrong pairing fails with
 * ClassCastException when a value arrives. Kinds 0 to 8 cover device lists, thermostat zone
 * commands, camera details, security card panic options, home cameras, error panel status, widget
 * selection, feature responses and partition lists. Any other kind is treated as a scenes refresh.
 * Each case works only on its receiver's fields and on shared managers, and returns no result.
 */
package app.observers

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.a_2
import androidx.lifecycle.d0_2
import com.caldeto.tc2.R
import com.caldeto.tc2.automation.thermostat.view.ThermostatDetailFragment
import com.caldeto.tc2.core.data.model.BaseWidgetModel
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.data.model.response.automation.AutomationCommandResponse
import com.caldeto.tc2.core.data.model.response.automation.AutomationDeviceResponse
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.utils.LatencyTracker
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.home.data.model.response.OmahaFeatureGetResponse
import com.caldeto.tc2.home.securitycard.view.SecurityCardFragment
import com.caldeto.tc2.home.view.ErrorPanelFragment
import com.caldeto.tc2.home.view.HomeFragment
import com.caldeto.tc2.home.view.WidgetActivity
import com.caldeto.tc2.home.view.WidgetSelectFragment
import com.caldeto.tc2.partition.home.view.GlobalStatusFragment
import com.caldeto.tc2.partition.tab.view.ZenroRelAdapter
import com.caldeto.tc2.partition.tab.view.ZenroRelFragment
import com.caldeto.tc2.video.camera.view.ForceSBMigrationActivity
import app.automation.AutomationManager
import app.camera.model.CameraDevice
import app.camera2.CamerasManager
import app.model.EventItem
import zenrorel.ZenroRelPresenter
import app.partition.model.BasePartitionItem
import app.partition.model.PartitionItem
import app.partition.model.PartitionsData
import app.scene.ScenesManager
import app.settings.AppSettings
import app.state.AppState
import camera.CameraDetailsModel
import java.util.Objects
import location.GeofenceSync
import unnamed.SdkHelpers

/**
 * Observer that hands each LiveData value to [target]; [kind] selects how the target handles it.
 */
public class SwitchObserver(
    val kind: Int,
    val target: Any
) : d0_2<Any?> {

    public override fun d(value: Any?) {
        when (kind) {
            0 -> { // DeviceViewModel
                val vm = target as DeviceViewModel
                val result = value as Result<AutomationDeviceResponse>
                vm.applyResult(result)
                return
            }
            1 -> { // ThermostatDetailFragment
                val fragment = target as ThermostatDetailFragment
                val res = value as AutomationCommandResponse
                // Only responses whose requestId is 1001 are handled, and only while
                // hasCarrierZones is false; when the flag is true it is cleared and the response
                // is dropped, so a set flag swallows the next matching response.
                if (res.requestId != 1001 || fragment.hasCarrierZones) {
                    fragment.hasCarrierZones = false
                    return
                }
                val result2 = res.result
                // Loading leaves the progress bar and zone views as they are until a final result
                // arrives.
                if (result2 is Result.Loading) {
                    return
                }
                // An error that still carries extraCarrierData takes this success path rather than
                // the error path below.
                if (result2 is Result.Success<*> || res.extraCarrierData != null) {
                    fragment.dismissProgressBar()
                    fragment.zoneChangesCaptured = false
                    // A pending mode of 0 or more is pushed into every zone's thermostat and each
                    // view is rebound; for example, mode 2 with three zones sets all three to 2.
                    // The pending mode is not reset on this path.
                    if (fragment.pendingThermostatMode >= 0) {
                        val it = fragment.zoneViews.values.iterator()
                        while (it.hasNext()) {
                            val zoneView = it.next()
                            val at = zoneView.automationThermostat
                            at.mThermostatMode = fragment.pendingThermostatMode
                            zoneView.bind(at, null)
                        }
                    } else {
                        // Without a pending mode, only the zones named in the response are rebound
                        // with the manager's current thermostat; ids with no zone view are
                        // skipped, and a null zone list changes nothing.
                        val list = res.zones
                        if (list != null) {
                            for (zone in list) {
                                val zoneView = fragment.zoneViews[zone.thermostatId]
                                if (zoneView != null) {
                                    zoneView.bind(AutomationManager.getThermostatById(zone.thermostatId), null)
                                }
                            }
                        }
                    }
                } else if (result2 is Result.Error) {
                    fragment.dismissProgressBar()
                    // With a pending mode, every zone view is rebound to the thermostat
                    // AutomationManager returns for its id, and the pending mode is then reset to
                    // -1.
                    if (fragment.pendingThermostatMode >= 0) {
                        val it = fragment.zoneViews.values.iterator()
                        while (it.hasNext()) {
                            val zoneView = it.next()
                            zoneView.bind(AutomationManager.getThermostatById(zoneView.automationThermostat.mAutomationDeviceID), null)
                        }
                        fragment.pendingThermostatMode = -1
                    } else {
                        // Only thermostats in pendingZoneThermostats are rebound; the !! throws if
                        // one of them has no zone view.
                        val it = fragment.pendingZoneThermostats.values.iterator()
                        while (it.hasNext()) {
                            val thermostat = it.next()
                            fragment.zoneViews[thermostat.mAutomationDeviceID]!!.bind(
                                AutomationManager.getThermostatById(thermostat.mAutomationDeviceID),
                                null
                            )
                        }
                    }
                    // After rebinding, the fragment's own revert and refresh run, and the toast
                    // appears only while attachedContext is non-null.
                    fragment.revertThermostat()
                    fragment.refreshUi()
                    fragment.zoneChangesCaptured = false
                    val attachedContext = fragment.attachedContext
                    if (attachedContext != null) {
                        Toast.makeText(attachedContext, R.string.msg_unable_to_apply_the, Toast.LENGTH_LONG).show()
                    }
                }
                return
            }
            2 -> { // CameraDetailsModel
                val model = target as CameraDetailsModel
                val result = value as Result<*>
                // A set active flag swallows one result and is cleared, so the next result is
                // applied.
                if (model.active) {
                    model.active = false
                    return
                }
                result.toString()
                result.toString()
                // Success passes its data, possibly null, to applyDeviceDetails; Error passes its
                // exception to handleError; any other result is ignored.
                if (result is Result.Success<*>) {
                    val data = result.data as CameraDevice?
                    model.applyDeviceDetails(data)
                } else if (result is Result.Error) {
                    model.handleError(result.exception)
                }
                return
            }
            3 -> { // SecurityCardFragment
                val fragment = target as SecurityCardFragment
                val response = value as OmahaFeatureGetResponse?
                val isPanicEnabled = DeviceUtils.getProperty(fragment.fragmentContext, "IS_POLICE_PANIC_FEATURE_ENABLED").toBoolean()
                // Panic alarms show only when the response is non-null, omahaSiren is true, the
                // property IS_POLICE_PANIC_FEATURE_ENABLED reads as true and the location check
                // passes; any failing condition, including a null response, sets the layout to
                // GONE.
                val showPanic = response != null && response.omahaSiren == true && isPanicEnabled && GeofenceSync.isEmeaLocation()
                fragment.panicAlarmsLayout.visibility = if (showPanic) View.VISIBLE else View.GONE
                return
            }
            4 -> { // HomeFragment
                val fragment = target as HomeFragment
                val cameras = value as List<*>?

                fragment.dismissProgressBar()
                // The progress bar is dismissed and CamerasManager.loading is set to true on every
                // emission, before the null check.
                CamerasManager.loading = true

                if (cameras != null) {
                    cameras.toString()
                    CamerasManager.camerasLiveData.j(fragment)
                    // The migration screen starts only for a non-null camera list, and only when
                    // CamerasManager reports that migration is needed; the intent carries
                    // requestCode 1001.
                    if (CamerasManager.isForceSbMigrationNeeded()) {
                        val intent = Intent(fragment.hostContext, ForceSBMigrationActivity::class.java).apply {
                            putExtra("requestCode", 1001)
                        }
                        fragment.permissionLauncher.a(intent)
                    }
                }
                return
            }
            5 -> { // ErrorPanelFragment
                val fragment = target as ErrorPanelFragment
                val eventItem = value as EventItem

                // The status panel is placed only for an event that is neither loading nor an
                // error, and only when Q6 returns true.
                if (!eventItem.isLoading && !eventItem.isError && fragment.Q6()) {
                    val fm = fragment.D6().y0()
                    Objects.requireNonNull(fm)
                    // An existing GlobalStatusFragment found under the tag universalstatusfragment
                    // is reused; otherwise a new one is created and the same tag is passed to the
                    // transaction.
                    var fragment2 = fm.z("universalstatusfragment") as GlobalStatusFragment?
                    if (fragment2 == null) {
                        fragment2 = GlobalStatusFragment()
                    }
                    if (fragment.D6() != null) {
                        val transaction = a_2(fm)
                        transaction.e(R.id.security_card, fragment2, "universalstatusfragment")
                        transaction.g(false)
                    }
                }
                return
            }
            6 -> { // WidgetActivity
                val activity = target as WidgetActivity
                val list = value as List<BaseWidgetModel>

                // An empty list leaves the activity's models, fragments, toolbar and progress
                // dialog untouched.
                if (list.isNotEmpty()) {
                    val models = activity.automationWidgetModels
                    models.clear()
                    models.addAll(list)

                    for (i in 0 until models.size) {
                        val selectedIds = activity.selectedDeviceIds
                        val m = models[i]
                        // A model is marked active only when selectedDeviceIds maps its deviceId
                        // to true; absent ids, false values or a null map leave it as delivered.
                        if (selectedIds != null && selectedIds[m.deviceId] == true) {
                            models[i].setActive(true)
                        }
                    }

                    val fragmentManager = activity.y0()
                    val transaction = SdkHelpers.createTransaction(fragmentManager, fragmentManager)
                    val fragment = WidgetSelectFragment()
                    val bundle = Bundle()
                    // The marked models go into the Bundle under widget_models, and devicesListTag
                    // is used as the tag for the widgets_container transaction.
                    bundle.putParcelableArrayList("widget_models", models)
                    fragment.A7(bundle)
                    val tag = activity.devicesListTag
                    transaction.e(R.id.widgets_container, fragment, tag)
                    transaction.c(tag)
                    transaction.g(false)

                    // The title is applied only if the activity has a toolbar, and the progress
                    // dialog is touched only if one exists.
                    val title = activity.getString(R.string.widgets)
                    val toolbar = activity.toolbar
                    toolbar?.setTitle(title)

                    val progressDialog = activity.progressDialog
                    progressDialog?.I7()
                }
                return
            }
            7 -> { // ZenroRelPresenter
                val presenter = target as ZenroRelPresenter
                val response = value as OmahaFeatureGetResponse?

                presenter.store.featureLiveData.k(response)
                return
            }
            8 -> { // ZenroRelFragment
                val fragment = target as ZenroRelFragment
                val data = value as PartitionsData?

                LatencyTracker.stopTracking(fragment.fragmentContext, "Partition PL")
                if (data != null) {
                    val adapter = fragment.partitionsAdapter
                    if (adapter != null) {
                        val newItems = data.partitions
                        val items = adapter.items
                        items.size
                        newItems.size
                        val zones = data.zonesByPartition
                        if (zones != null) {
                            fragment.partitionsAdapter.zonesByPartition = zones
                        }
                        // For lists of the same length, items are compared by position, and only
                        // differing positions are replaced, with h called for each index. For
                        // example, current ids [1,2] and new ids [1,5] replace position 1 even
                        // though the id changed.
                        if (items.size == newItems.size) {
                            val size = items.size
                            for (i in 0 until size) {
                                if (!(items[i] as BasePartitionItem).equals(newItems[i] as BasePartitionItem)) {
                                    items[i] = newItems[i] as PartitionItem
                                    fragment.partitionsAdapter.h(i)
                                }
                            }
                        } else if (newItems.size > items.size) {
                            for (i in 0 until newItems.size) {
                                // The copy is used only for the comparison; the stored entry is
                                // the element taken from newItems.
                                val updated = (newItems[i] as PartitionItem).copy()
                                var found = false
                                for (j in items.indices) {
                                    val item = items[j]
                                    if (item.partitionId == updated.partitionId) {
                                        // Replace the stale entry at its own position in the current list
                                        if (!item.equals(updated)) {
                                            items[j] = newItems[i] as PartitionItem
                                        }
                                        found = true
                                    }
                                }
                                if (!found) {
                                    items.add(newItems[i] as PartitionItem)
                                }
                            }
                            fragment.partitionsAdapter.g()
                        } else {
                            items.clear()
                            for (i in 0 until newItems.size) {
                                items.add(newItems[i] as PartitionItem)
                            }
                            fragment.partitionsAdapter.g()
                        }
                        // The loading view is swapped for the list only while it is still visible.
                        if (fragment.loadingView.visibility == View.VISIBLE) {
                            fragment.loadingView.visibility = View.GONE
                            fragment.partitionsList.visibility = View.VISIBLE
                        }
                    } else {
                        // With no adapter yet, one is built from this data and attached to
                        // partitionsList, and initList runs before the action view is configured.
                        val zones = data.zonesByPartition
                        val partitions = data.partitions
                        val newAdapter = ZenroRelAdapter(fragment.fragmentContext, partitions, zones, fragment)
                        fragment.partitionsAdapter = newAdapter
                        fragment.partitionsList.setAdapter(newAdapter)
                        fragment.initList()
                        // The action view is shown with its click listener only when partition
                        // actions are enabled and AppState.mode is not 2002; otherwise it is
                        // hidden and no listener is set.
                        if (AppSettings.isPartitionActionEnabled() && AppState.mode != 2002) {
                            BaseFragment.setViewVisibility(fragment.actionView, View.VISIBLE)
                            fragment.actionView.setOnClickListener(fragment.actionClickListener)
                        } else {
                            BaseFragment.setViewVisibility(fragment.actionView, View.GONE)
                        }
                        fragment.loadingView.visibility = View.GONE
                        fragment.partitionsList.visibility = View.VISIBLE
                    }
                    // Runs after both the update path and the first-build path, copying isExpanded
                    // from the data and calling g on whichever adapter is now set.
                    if (data.isExpanded) {
                        val currentAdapter = fragment.partitionsAdapter
                        currentAdapter.isExpanded = true
                        currentAdapter.g()
                    } else {
                        val currentAdapter = fragment.partitionsAdapter
                        currentAdapter.isExpanded = false
                        currentAdapter.g()
                    }
                }
                return
            }
            else -> { // ScenesManager
                val manager = target as ScenesManager
                val updated = value as Boolean

                // False does nothing; true recomputes the filtered zones, stores them on the
                // manager, and only then rebuilds and publishes the scene list.
                if (updated) {
                    val zones = manager.getFilteredZones()
                    manager.zones = zones
                    manager.buildSceneItems()
                    manager.publishSceneList()
                }
                return
            }
        }
    }
}
