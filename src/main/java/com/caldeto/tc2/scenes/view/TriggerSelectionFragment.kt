/*
 * Lets the user pick one device event as the trigger of a scene in the scene editor. When the view
 * is created, the code decides which categories apply: security system, zones, locks and switches.
 * It bases this on the scene passed in and on ScenesManager data, builds one CameraEvent row per
 * device with its selectable states, and reports the list through the presenter's entry listener.
 * onEntriesLoaded reapplies any selection saved across recreation and installs a
 * TriggerGroupAdapter, whose callbacks record the chosen state and group and enable Next. Pressing
 * Next turns the row the presenter reports as selected into a SceneTrigger, writes it into the
 * scene, and tells the host to advance.
 */
package com.caldeto.tc2.scenes.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ExpandableListView
import app.callback.EntryListListener
import app.callback.LifecycleListener
import app.helper.AppHelper
import app.scene.ScenesManager
import app.scene.edit.TriggerSelectionPresenter
import app.scenes.devices.SceneDeviceSupport
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.response.automation.AutomationLock
import com.caldeto.tc2.core.data.model.response.automation.AutomationSwitch
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.scenes.data.model.Scene
import com.caldeto.tc2.scenes.data.model.SceneTrigger
import com.caldeto.tc2.scenes.data.model.SceneConstants.SecurityEventCode
import com.caldeto.tc2.scenes.data.model.SceneConstants.SystemEventType
import scene.devicesettings.TriggerGroupAdapter
import trigger.selection.CameraEvent
import trigger.selection.TriggerDeviceSelectionChildItem
import app.status.ViewFinder

class TriggerSelectionFragment : BaseFragment(), EntryListListener, TriggerGroupAdapter.SelectionListener {

    /**
     * Set in onAttach and used only to report that Next was pressed.
     */
    private var host: LifecycleListener? = null
    /**
     * Assigned in onViewCreated; onEntriesLoaded and expandGroup read it, and reading a lateinit
     * property before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var mDeviceSelectionExpandableList: ExpandableListView
    /**
     * Nullable, so the enabling calls are no-ops before the view exists; nothing in this class
     * ever disables the button again once enabled.
     */
    private var nextButton: Button? = null
    /**
     * Read from the "scene_object" argument; the Next handler writes the chosen trigger straight
     * into this object, and the category logic reads its existing trigger, security actions, locks
     * and switches.
     */
    private var scene: Scene? = null

    /**
     * Pointed at the shared ScenesManager object at construction, so the category checks below
     * read the same zones, locks, switches and smart-action flag as the presenter.
     */
    private val presenter = TriggerSelectionPresenter().apply {
        scenesManager = ScenesManager
    }

    // Track the selected state
    private var selectedState: Int = -1
    /**
     * Paired with selectedState, where -1 means nothing is chosen; both must differ from -1 for a
     * selection to count, and both survive recreation through onSaveInstanceState and
     * onViewCreated.
     */
    private var selectedGroupPos: Int = -1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException unless the hosting context implements
        // LifecycleListener, so the fragment can only be placed in such a host.
        host = context as LifecycleListener
    }

    companion object {
        @JvmStatic
        val DEFAULT_INDEX = 0
    }

    /**
     * Interface callback that only ever turns Next on; there is no matching path that turns it
     * off.
     */
    override fun enableNextButton() {
        nextButton?.isEnabled = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return layoutInflater.inflate(R.layout.fragment_trigger_selection, container, false)
    }

    /**
     * Invoked by the TriggerGroupAdapter, which receives this fragment as its SelectionListener.
     * For example, a call with (1, 3) stores both values and enables Next, while a later call with
     * (-1, -1) clears the stored values but leaves the button enabled.
     */
    override fun onSelectionChanged(selectedState: Int, groupPosition: Int) {
        // Capture the selection
        this.selectedState = selectedState
        this.selectedGroupPos = groupPosition

        // Enable the Next button when a selection has been made
        if (selectedState != -1 && groupPosition != -1) {
            nextButton?.isEnabled = true
        }
    }

    /**
     * The keys written here must match the ones read back in onViewCreated, or the restored
     * selection silently falls back to -1.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Save the selected state and the selected group position
        outState.putInt("selected_state", selectedState)
        outState.putInt("selected_group_pos", selectedGroupPos)
    }

    /**
     * When a selection was restored, every row gets its selected flag and state overwritten before
     * display. updatedEntries is the same list object as the parameter, so the flags change on the
     * caller's list too.
     */
    override fun onEntriesLoaded(entries: ArrayList<CameraEvent>, canProceed: Boolean) {
        var updatedEntries = entries

        // Check if we have a saved state
        if (selectedState != -1 && selectedGroupPos != -1) {
            // Iterate over the updatedEntries and set the selected flag only for the selected group
            for (i in updatedEntries.indices) {
                // The index runs over all rows, header rows included. For example, with
                // selectedGroupPos 2 and selectedState 1, row 2 becomes selected with state 1 and
                // every other row is reset to false and -1. A position past the end resets all
                // rows.
                if (selectedGroupPos == i) {
                    updatedEntries[i].selected = true
                    updatedEntries[i].selectedState = selectedState
                } else {
                    // Reset other groups
                    updatedEntries[i].selected = false
                    updatedEntries[i].selectedState = -1
                }
            }
        }

        // A new adapter is built on every delivery, so any list contents passed earlier are
        // replaced wholesale.
        val adapter = TriggerGroupAdapter(updatedEntries, this)
        mDeviceSelectionExpandableList.setAdapter(adapter)

        // When canProceed is false, Next keeps whatever enabled state it already has; this call
        // never disables it.
        if (canProceed) {
            nextButton?.isEnabled = true
        }
    }

    /**
     * Order matters here. The click handler is installed first, then the saved selection is
     * restored, the presenter is bound, and only then is the trigger list built and delivered, so
     * the restored values are in place when onEntriesLoaded applies them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        scene = arguments?.getParcelable<Scene>("scene_object")

        mDeviceSelectionExpandableList = view.findViewById(R.id.trigger_device_selection_list)
        nextButton = view.findViewById(R.id.scene_next_button)
        // The handler depends on presenter.selectedItems; whichever item in it is first flagged
        // selected supplies the device id, category type and chosen state value.
        nextButton?.setOnClickListener {
            // The selected row becomes the scene's trigger (its schedule is dropped), then the
            // editor moves on.
            val selectedItem = presenter.selectedItems?.firstOrNull { it.selected }
            val state = selectedItem?.value
            val currentScene = scene
            // If there is no selected item, no value or no scene, the scene is left untouched, but
            // the host is still told to advance below.
            if (selectedItem != null && state != null && currentScene != null) {
                val smart = presenter.scenesManager.isSmartActionEnabled
                val sceneTrigger = SceneTrigger()
                // The type branches fill different fields. Type 0 always records the security
                // device id, then stores the state as triggerType in smart mode, or as a zone
                // number together with the item id otherwise. Type 1 stores the state as
                // triggerType with the item id as sensorIndex in smart mode, or as a zone number
                // with the item id as zoneId otherwise. Types 2 and 3 use fixed lock and switch
                // event types, with the state as value. Any other type leaves a default
                // SceneTrigger that is still assigned.
                when (selectedItem.option.type) {
                    0 -> {
                        sceneTrigger.securityDeviceId = AppHelper.getSecurityDeviceId()
                        if (smart) sceneTrigger.triggerType = state
                        else { sceneTrigger.zoneNumber = state.toLong(); sceneTrigger.deviceId = selectedItem.id }
                    }
                    1 -> if (smart) { sceneTrigger.triggerType = state; sceneTrigger.sensorIndex = selectedItem.id }
                        else { sceneTrigger.zoneNumber = state.toLong(); sceneTrigger.zoneId = selectedItem.id }
                    2 -> { sceneTrigger.triggerType = SystemEventType.LockDevice.value; sceneTrigger.deviceId = selectedItem.id; sceneTrigger.value = state }
                    3 -> { sceneTrigger.triggerType = SystemEventType.SwitchDevice.value; sceneTrigger.deviceId = selectedItem.id; sceneTrigger.value = state }
                }
                currentScene.trigger = sceneTrigger
                currentScene.schedule = null
                currentScene.position = 1
            }
            // Called on every click, whether or not a trigger was written.
            host?.onNextClicked()
        }

        savedInstanceState?.getInt("selected_state", -1)
        // With no saved bundle, both values start at -1, so a fresh fragment shows no restored
        // selection and Next stays in its layout-defined state.
        val state = if (savedInstanceState != null) savedInstanceState.getInt("selected_state", -1) else -1
        val group = if (savedInstanceState != null) savedInstanceState.getInt("selected_group_pos", -1) else -1

        // Initialize the selectedState and selectedGroupPos
        selectedState = state
        selectedGroupPos = group

        // Enable the Next button if both selectedState and selectedGroupPos are not -1
        if (selectedState != -1 && selectedGroupPos != -1) {
            nextButton?.isEnabled = true
        }

        // Bound before the list build, which dereferences presenter.context with !! and reports
        // the result through presenter.entryListener.
        presenter.bind(this)

        val triggerData = scene
        val sceneManager = presenter.scenesManager

        // Grouping types for trigger options
        val SMART_SECURITY = 0
        val SMART_DOORS = 1
        val SMART_LOCKS = 2
        val SMART_SWITCHES = 3

        val showTypes = ArrayList<Int>()
        val monitoredSecurityActions = triggerData?.securityActions
        val eventMetadata = sceneManager.eventMetadata

        // 1) Security general trigger
        if (triggerData == null || monitoredSecurityActions == null) {
            val smartSupplied = sceneManager.smartActionEnabled
            if (smartSupplied) {
                val id = AppHelper.getSecurityDeviceId()
                if (id > 0) {
                    showTypes.add(SMART_SECURITY)
                }
            } else if (eventMetadata != null &&
                (eventMetadata.disarmSupported || eventMetadata.armAwaySupported ||
                        eventMetadata.armStaySupported || eventMetadata.otherEventSupported || eventMetadata.extraEventSupported)
            ) {
                showTypes.add(SMART_SECURITY)
            }
        } else { // editing a scene with a security action list
            // When the scene already carries security actions, the group is offered only if that
            // list is empty.
            if (monitoredSecurityActions.size == 0) {
                showTypes.add(SMART_SECURITY)
            }
        }

        // 2) Zones
        run {
            // Zones are offered when at least one exists and the scene has either no security
            // action list or an empty one; a non-empty action list hides them even if many zones
            // exist.
            val zones = sceneManager.zones
            if (zones != null) {
                if (monitoredSecurityActions != null) {
                    if (monitoredSecurityActions.size == 0 && zones.isNotEmpty()) {
                        showTypes.add(SMART_DOORS)
                    }
                } else if (zones.isNotEmpty()) {
                    showTypes.add(SMART_DOORS)
                }
            }
        }

        // 3) Locks
        if (sceneManager.smartActionEnabled) {
            val locks = sceneManager.locks
            if (locks != null && locks.isNotEmpty()) {
                if (monitoredSecurityActions == null || !SceneDeviceSupport.hasDisarmAction(monitoredSecurityActions)) {
                    val monitoredLocks = triggerData?.locks
                    if (monitoredLocks != null) {
                        if (monitoredLocks.size < locks.size) showTypes.add(SMART_LOCKS)
                    } else showTypes.add(SMART_LOCKS)
                }
            }
        }

        // 4) Switches of type 3 or with icon 2
        if (sceneManager.smartActionEnabled) {
            val allSwitches = sceneManager.switches
            // The gate counts switches of type 3 or with icon 2, and a null switch list counts as
            // 0, which hides the group.
            val realSwitchesCount = allSwitches?.count { it.mSwitchType == 3 || it.mSwitchIconID == 2 } ?: 0
            if (realSwitchesCount > 0) {
                if (monitoredSecurityActions == null || !SceneDeviceSupport.hasDisarmAction(monitoredSecurityActions)) {
                    val monitoredSwitches = triggerData?.switches
                    if (monitoredSwitches != null) {
                        // The scene's monitored switches are first passed through
                        // filterGarageDoors, and the group shows only while that filtered count is
                        // below the eligible count. For example, 2 filtered versus 4 eligible
                        // shows it.
                        val filtered = SceneDeviceSupport.filterGarageDoors(monitoredSwitches)!!
                        if (filtered.size < realSwitchesCount) showTypes.add(SMART_SWITCHES)
                    } else showTypes.add(SMART_SWITCHES)
                }
            }
        }

        // securityId and securityName are scratch variables reused by every category branch; each
        // row copies their values when it is built.
        val entries = ArrayList<CameraEvent>()
        var securityId: Long
        var securityName: String

        for (entry in showTypes) {
            // The !! throws NullPointerException if the presenter has no context at this point.
            val ctx = presenter.context!!
            val categoryEvents: ArrayList<CameraEvent>? = when (entry) {
                1 -> { // Zones (smart and classic) — exclude type 23 and IDs 600–699 / 800–899
                    val zones = ArrayList<CameraEvent>()
                    val zoneItems = sceneManager.zoneItems
                    if (zoneItems != null) {
                        // 1) Filtrar qué zonas se mostrarán (según type/ID)
                        val filteredZones = zoneItems.filter { zoneEntry ->
                            val info = zoneEntry.zoneInfo

                            // A zone with no zoneInfo has a null device type and an effective id
                            // of -1, so it passes the filter and is listed.
                            val isType23 = info?.deviceType == 23
                            val inRange600to699 = IntRange(600, 699).contains(info?.zoneId ?: -1)
                            val inRange800to899 = IntRange(800, 899).contains(info?.zoneId ?: -1)

                            !(isType23 || inRange600to699 || inRange800to899)
                        }

                        // 2) Construir los CameraEvent a partir de las zonas ya filtradas
                        for (zone in filteredZones) {
                            val options = ArrayList<TriggerDeviceSelectionChildItem>()

                            val isSelected: Boolean
                            val selectedState: Int?
                            if (sceneManager.smartActionEnabled) {
                                if (zone.zoneInfo?.zoneId == null || triggerData?.trigger?.smartZoneId?.toInt() != zone.zoneInfo?.zoneId) {
                                    isSelected = false
                                    selectedState = null
                                } else {
                                    isSelected = true
                                    selectedState = triggerData?.trigger?.systemEventType
                                }
                            } else {
                                if (zone.zoneInfo?.zoneId == null || triggerData?.trigger?.zoneId?.toInt() != zone.zoneInfo?.zoneId) {
                                    isSelected = false
                                    selectedState = null
                                } else {
                                    isSelected = true
                                    selectedState = triggerData?.trigger?.securityEventCode?.toInt()
                                }
                            }

                            // Open is offered when the zone reports open or does not report close,
                            // and Close is offered when it reports close. So a zone reporting
                            // neither still gets Open, and a close-only zone gets just Close.
                            if (zone.hasOpen || !zone.hasClose) {
                                options.add(
                                    TriggerDeviceSelectionChildItem(
                                        if (sceneManager.smartActionEnabled) SystemEventType.SensorOpen.value
                                        else SecurityEventCode.SensorOpen.value,
                                        ctx.resources.getString(R.string.open)
                                    )
                                )
                            }
                            if (zone.hasClose) {
                                options.add(
                                    TriggerDeviceSelectionChildItem(
                                        if (sceneManager.smartActionEnabled) SystemEventType.SensorClose.value
                                        else SecurityEventCode.SensorClose.value,
                                        ctx.resources.getString(R.string.close)
                                    )
                                )
                            }

                            if (options.isNotEmpty()) {
                                // A missing zone id falls back to 0, and a missing description
                                // falls back to an empty name.
                                securityId = (zone.zoneInfo?.zoneId ?: 0).toLong()
                                securityName = zone.zoneInfo?.resolveZoneDescription(ctx) ?: ""
                                zones.add(
                                    CameraEvent(
                                        securityName,
                                        securityId,
                                        options,
                                        isSelected,
                                        SceneDeviceSupport.categoryTitle(1, ctx),
                                        selectedState
                                    )
                                )
                            }
                        }
                    }
                    zones
                }

                0 -> { // Security system (smart / non-smart)
                    // The smart security group always lists disarm, arm away, arm stay or home,
                    // burglary alarm and fire alarm, in that order, with arm night inserted before
                    // the alarms when allowed.
                    if (sceneManager.smartActionEnabled) { // smart
                        val securityList = ArrayList<CameraEvent>()
                        securityId = AppHelper.getSecurityDeviceId()
                        securityName = ctx.getString(R.string.security_system)

                        val options = ArrayList<TriggerDeviceSelectionChildItem>()
                        options.add(
                            TriggerDeviceSelectionChildItem(
                                SystemEventType.Disarmed.value,
                                ctx.getString(R.string.disarm)
                            )
                        )
                        options.add(
                            TriggerDeviceSelectionChildItem(
                                SystemEventType.ArmedAway.value,
                                ctx.getString(R.string.arm_away)
                            )
                        )

                        // Only the label changes with ViewFinder.isArmHomeLabel; the option value
                        // stays ArmedStay either way.
                        val addHomeMode = ViewFinder.isArmHomeLabel()
                        options.add(
                            TriggerDeviceSelectionChildItem(
                                SystemEventType.ArmedStay.value,
                                ctx.getString(if (addHomeMode) R.string.arm_home else R.string.arm_stay)
                            )
                        )

                        val location = AppHelper.getCurrentLocation()
                        // Arm night is added only when the current location has a device of class
                        // 1 whose flags allow both arm night in scenes and arm night stay; a
                        // missing location or device skips it.
                        if (location != null && location.getDeviceFromDeviceClass(1) != null &&
                            location.getDeviceFromDeviceClass(1).deviceFlags.isArmNightInSceneSupported
                        ) {
                            val nightLocation = AppHelper.getCurrentLocation()
                            if (nightLocation != null && nightLocation.getDeviceFromDeviceClass(1) != null &&
                                nightLocation.getDeviceFromDeviceClass(1).deviceFlags.isCanArmNightStay
                            ) {
                                options.add(
                                    TriggerDeviceSelectionChildItem(
                                        SystemEventType.ArmedNightStay.value,
                                        ctx.getString(R.string.arm_night)
                                    )
                                )
                            }
                        }

                        options.add(
                            TriggerDeviceSelectionChildItem(
                                SystemEventType.BurglaryAlarm.value,
                                ctx.getString(R.string.burglary_alarm)
                            )
                        )
                        options.add(
                            TriggerDeviceSelectionChildItem(
                                SystemEventType.FireAlarm.value,
                                ctx.getString(R.string.fire_alarm)
                            )
                        )

                        // The row counts as selected only when the existing trigger's
                        // systemEventType equals one of the listed option ids, and that id becomes
                        // the row's state; otherwise the state is null.
                        val selectedItemId =
                            options.firstOrNull { option -> triggerData?.trigger?.systemEventType?.let { it == option.childId } == true }?.childId
                        val isSelectedOption = selectedItemId != null

                        securityList.add(
                            CameraEvent(
                                securityName,
                                securityId,
                                options,
                                isSelectedOption,
                                SceneDeviceSupport.categoryTitle(0, ctx),
                                selectedItemId
                            )
                        )
                        securityList
                    } else { // non-smart supplied
                        val securityList = ArrayList<CameraEvent>()
                        securityId = AppHelper.getSecurityDeviceId()
                        securityName = ctx.resources.getString(R.string.security_system)
                        val options = ArrayList<TriggerDeviceSelectionChildItem>()
                        // Without smart actions, each option depends on its own eventMetadata
                        // flag, and null metadata yields no options at all.
                        if (eventMetadata != null) {
                            if (eventMetadata.disarmSupported) {
                                options.add(
                                    TriggerDeviceSelectionChildItem(
                                        SecurityEventCode.Disarmed.value,
                                        ctx.resources.getString(R.string.disarm)
                                    )
                                )
                            }
                            if (eventMetadata.armAwaySupported) {
                                options.add(
                                    TriggerDeviceSelectionChildItem(
                                        SecurityEventCode.ArmedAway.value,
                                        ctx.resources.getString(R.string.arm_away)
                                    )
                                )
                            }
                            if (eventMetadata.armStaySupported) {
                                options.add(
                                    TriggerDeviceSelectionChildItem(
                                        SecurityEventCode.ArmedStay.value,
                                        ctx.resources.getString(R.string.arm_stay)
                                    )
                                )
                            }
                            if (eventMetadata.sensorAlarmSupported) {
                                options.add(
                                    TriggerDeviceSelectionChildItem(
                                        SecurityEventCode.SensorAlarm.value,
                                        ctx.resources.getString(R.string.sensor_alarm)
                                    )
                                )
                            }
                        }
                        val selectedItemId =
                            options.firstOrNull { option -> triggerData?.trigger?.securityEventCode?.let { it == option.childId.toLong() } == true }?.childId
                        val isSelectedOption = selectedItemId != null
                        // An empty option list adds no security row, so the category simply
                        // disappears from the list.
                        if (options.isNotEmpty()) {
                            securityList.add(
                                CameraEvent(
                                    securityName,
                                    securityId,
                                    options,
                                    isSelectedOption,
                                    SceneDeviceSupport.categoryTitle(0, ctx),
                                    selectedItemId
                                )
                            )
                        }
                        securityList
                    }
                }

                2 -> { // Locks
                    val locks = ArrayList<CameraEvent>()
                    var allLocks: List<AutomationLock>? = sceneManager.locks
                    if (allLocks != null) {
                        if (triggerData != null) {
                            val monitored = triggerData.locks
                            if (monitored != null) {
                                // Locks whose device id already appears in the scene's lock list
                                // are removed, so only unused locks can become the trigger.
                                allLocks = allLocks.filter { sl -> monitored.all { ml -> ml.mAutomationDeviceID != sl.mAutomationDeviceID } }
                            }
                        }
                        for (automationLock in allLocks) {
                            securityId = automationLock.mAutomationDeviceID
                            securityName = automationLock.mAutomationDeviceName
                            val selectOptions = ArrayList<TriggerDeviceSelectionChildItem>()
                            // A lock row is selected when the existing trigger's deviceId equals
                            // this lock's id, and it then carries the trigger's deviceState as its
                            // state.
                            val isSelectedOption = triggerData?.trigger?.deviceId == securityId
                            val isSelectedDeviceState =
                                if (isSelectedOption) triggerData?.trigger?.deviceState else null

                            // Option ids are 0 for unlock and 1 for lock; a stored deviceState
                            // must equal one of these for the selection to be honoured when
                            // canProceed is computed.
                            selectOptions.add(
                                TriggerDeviceSelectionChildItem(
                                    0,
                                    ctx.resources.getString(R.string.unlock)
                                )
                            )
                            selectOptions.add(
                                TriggerDeviceSelectionChildItem(
                                    1,
                                    ctx.resources.getString(R.string.lock)
                                )
                            )

                            locks.add(
                                CameraEvent(
                                    securityName,
                                    securityId,
                                    selectOptions,
                                    isSelectedOption,
                                    SceneDeviceSupport.categoryTitle(2, ctx),
                                    isSelectedDeviceState
                                )
                            )
                        }
                    }
                    locks
                }

                3 -> { // Switches of type 3 that the scene does not already use
                    val switchTriggers = ArrayList<CameraEvent>()
                    // Only switches of type 3 become rows here, and a null switch list yields no
                    // rows.
                    val realSwitchesAll: List<AutomationSwitch>? = sceneManager.switches?.filter { sw ->
                        sw.mSwitchType == 3
                    }
                    if (realSwitchesAll != null) {
                        // Already used switches are taken from the garage-door-filtered monitored
                        // list, and any switch whose device id appears there is left out.
                        val monitored = SceneDeviceSupport.filterGarageDoors(triggerData?.switches)
                        val availableSwitches =
                            if (monitored != null) realSwitchesAll.filter { sw ->
                                monitored.none { msw -> msw.mAutomationDeviceID == sw.mAutomationDeviceID }
                            }
                            else realSwitchesAll

                        for (automationSwitch in availableSwitches) {
                            securityId = automationSwitch.mAutomationDeviceID
                            securityName = automationSwitch.mAutomationDeviceName
                            val selectOptions = ArrayList<TriggerDeviceSelectionChildItem>()
                            val isSelectedOption = triggerData?.trigger?.deviceId == securityId
                            val isSelectedDeviceState =
                                if (isSelectedOption) triggerData?.trigger?.deviceState else null

                            // For switches, option id 0 is labelled close and 1 open, and they are
                            // matched against deviceState in the same way as for locks.
                            selectOptions.add(
                                TriggerDeviceSelectionChildItem(
                                    0,
                                    ctx.resources.getString(R.string.close)
                                )
                            )
                            selectOptions.add(
                                TriggerDeviceSelectionChildItem(
                                    1,
                                    ctx.resources.getString(R.string.open)
                                )
                            )

                            switchTriggers.add(
                                CameraEvent(
                                    securityName,
                                    securityId,
                                    selectOptions,
                                    isSelectedOption,
                                    SceneDeviceSupport.categoryTitle(3, ctx),
                                    isSelectedDeviceState
                                )
                            )
                        }
                    }
                    switchTriggers
                }

                else -> null
            }

            // Every category except security gets a header row, but only if it produced rows; the
            // header has an empty name, id -1, no options, and isHeader set.
            if (categoryEvents != null) {
                // Add a header before each non-security category
                if (entry != 0 && categoryEvents.isNotEmpty()) {
                    val headerItem = CameraEvent(
                        "",
                        -1L,
                        emptyList(),
                        false,
                        SceneDeviceSupport.categoryTitle(entry, presenter.context!!),
                        null
                    ).apply { isHeader = true }
                    entries.add(headerItem)
                }
                entries.addAll(categoryEvents)
            }
        }

        // An empty result is never delivered, so neither the adapter nor Next is touched.
        // canProceed is true when some selected row's state equals one of its option ids. For
        // example, a lock row selected with state 1 matches the lock option and enables Next.
        if (entries.isNotEmpty()) {
            presenter.entries = entries
            val listener = presenter.entryListener
            listener?.onEntriesLoaded(
                entries,
                entries.isNotEmpty() && entries.any { entry ->
                    entry.selected && entry.selectedState != null &&
                            entry.items.any { item -> item.childId == entry.selectedState }
                }
            )
        }
    }


    /**
     * Passes straight through to the list view, so it must not be called before onViewCreated
     * assigns the view.
     */
    override fun expandGroup(groupIndex: Int) {
        mDeviceSelectionExpandableList.expandGroup(groupIndex)
    }
}
