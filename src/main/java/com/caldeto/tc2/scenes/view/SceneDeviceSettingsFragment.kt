/*
 * Second scene step: it shows the devices checked earlier, so their settings can be edited, and
 * turns them into the scene's actions. The working list selectionItems comes from saved state if
 * present, and otherwise from copy() results of scene.deviceSelections. The adapter is given only
 * the checked entries; filter keeps the same item objects, so edits made through the adapter land
 * in selectionItems. On Next, the whole list is written back to the scene and each checked,
 * visible item becomes one security, thermostat, lock or switch action, grouped by its kind.
 */
package com.caldeto.tc2.scenes.view

import scene.devicesettings.SceneDeviceSettingsAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.LifecycleListener
import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.scenes.data.model.Scene
import com.caldeto.tc2.scenes.data.model.SceneDeviceSelectionItem
import com.caldeto.tc2.scenes.data.model.SceneConstants.DeviceType
import com.caldeto.tc2.scenes.data.model.SecuritySceneSubAction
import com.caldeto.tc2.core.data.model.response.automation.AutomationLock
import com.caldeto.tc2.core.data.model.response.automation.AutomationSwitch
import com.caldeto.tc2.core.data.model.response.automation.AutomationThermostat
import app.scene.ScenesManager
import app.scene.edit.SceneDeviceSettingsPresenter
import java.util.Locale

class SceneDeviceSettingsFragment : BaseFragment() {

    internal var scene: Scene? = null
    private var deviceList: RecyclerView? = null
    private var nextButton: Button? = null
    private val presenter = SceneDeviceSettingsPresenter()
    /**
     * This is the full working list, unchecked entries included; it is what gets saved and written
     * back to the scene.
     */
    internal var selectionItems: ArrayList<SceneDeviceSelectionItem>? = null
    internal var sceneCallback: LifecycleListener? = null
    private val selectionItemsKey = "selection_items"

    companion object {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        sceneCallback = context as LifecycleListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_scene_device_settings, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        selectionItems?.let {
            // The whole list is saved, not just the checked items, so the later write-back to the
            // scene still has every selection.
            outState.putParcelableArrayList(selectionItemsKey, it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        scene = arguments?.getParcelable("scene_object")

        view.findViewById<TCTextView>(R.id.scene_device_settings_description_text)?.apply {

            // As in the selection step, the summary's Runs prefix is stripped and position 2 adds
            // a lowercased "on".
            val scheduleText = if (scene?.deviceSelections!!.isNotEmpty() && scene != null) presenter.summaryBuilder.describe(scene!!) else ""
            val selectionText = scheduleText.removePrefix(context.getString(R.string.Runs)).trim()

            val posText = if (scene?.position == 2) {
                context.getString(R.string.on).lowercase(Locale.getDefault()) + " "
            } else ""

            text = ("${context.getString(R.string.msg_devices_selected_to_run)} $posText$selectionText").trim()
        }

        nextButton = view.findViewById<Button>(R.id.scene_next_button)?.apply {
            // Next is enabled from the start, because the checked devices were already chosen in
            // the previous step.
            isEnabled = true
        }
        nextButton?.setOnClickListener {
            // The scene keeps every selection; the checked devices become its actions.
            scene?.let { current ->
                current.deviceSelections = selectionItems
                val securityActions = ArrayList<SecuritySceneSubAction>()
                val switches = ArrayList<AutomationSwitch>()
                val locks = ArrayList<AutomationLock>()
                val thermostats = ArrayList<AutomationThermostat>()
                // Hidden or unchecked items produce no action. The item's kind picks the action
                // list, and every unknown kind falls through to the switch branch.
                for (item in selectionItems.orEmpty().filter { it.isChecked && !it.hidden }) {
                    when (item.kind) {
                        // Security actions carry the item id and minValue, which defaults to 0
                        // when it is null.
                        DeviceType.Security.value -> securityActions.add(SecuritySceneSubAction(null, item.itemId, item.minValue ?: 0, null))
                        // Both thermostat kinds map the same way: rangeId becomes the mode and
                        // tagId the fan mode. lowLimit and highLimit become the heat and cool set
                        // points through toInt(), and each field defaults to 0 when null.
                        DeviceType.WiFiThermostat.value, DeviceType.ZWaveThermostat.value -> thermostats.add(AutomationThermostat().apply {
                            mAutomationDeviceID = item.itemId
                            mThermostatID = item.itemId
                            mDeviceType = item.kind
                            mThermostatMode = item.rangeId ?: 0
                            mThermostatFanMode = item.tagId ?: 0
                            mHeatSetPoint = item.lowLimit?.toInt() ?: 0
                            mCoolSetPoint = item.highLimit?.toInt() ?: 0
                        })
                        DeviceType.Lock.value -> locks.add(AutomationLock().apply {
                            mAutomationDeviceID = item.itemId
                            mLockId = item.itemId
                            // The lock state comes from minValue, or 0 when it is null.
                            mLockState = item.minValue ?: 0
                        })
                        else -> switches.add(AutomationSwitch().apply {
                            mAutomationDeviceID = item.itemId
                            mSwitchID = item.itemId
                            // The switch type is copied from the ScenesManager.switches entry with
                            // the same device id, and falls back to 1 if there is none.
                            mSwitchType = ScenesManager.switches?.firstOrNull { it.mAutomationDeviceID == item.itemId }?.mSwitchType ?: 1
                            // Shades, sirens and dimmers carry a level; any level above 0 is on.
                            val level = item.maxValue
                            // For example, maxValue 40 gives level 40 and state 1, and maxValue 0
                            // gives state 0. When maxValue is null, only the state is set, from
                            // minValue or 0.
                            if (level != null) {
                                mSwitchLevel = level
                                mSwitchState = if (level > 0) 1 else 0
                            } else {
                                mSwitchState = item.minValue ?: 0
                            }
                        })
                    }
                }
                // Empty action lists are stored as null, so a scene with no locks has locks ==
                // null rather than an empty list.
                current.securityActions = securityActions.ifEmpty { null }
                current.switches = switches.ifEmpty { null }
                current.locks = locks.ifEmpty { null }
                current.thermostats = thermostats.ifEmpty { null }
            }
            // The host is told to advance even when scene is null and nothing was written.
            sceneCallback?.onNextClicked()
        }

        deviceList = view.findViewById(R.id.scene_device_settings_list)
        val manager = LinearLayoutManager(context)
        deviceList?.layoutManager = manager

        deviceList?.let { it.addItemDecoration(DividerItemDecoration(it.context, manager.orientation)) }

        // Use the saved items if present, otherwise copies of the scene's device selections
        selectionItems = savedInstanceState?.getParcelableArrayList<SceneDeviceSelectionItem>(selectionItemsKey)
            ?: scene?.deviceSelections?.map {
                it.copy()
            } as ArrayList<SceneDeviceSelectionItem>

        // The adapter receives only the checked items, but as the same objects held in
        // selectionItems.
        val listItems = ArrayList(selectionItems!!.filter { it.isChecked }.toList())

        val adapter = SceneDeviceSettingsAdapter(listItems)
        deviceList?.adapter = adapter
    }
}
