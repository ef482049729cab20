package app.scene

import androidx.lifecycle.MutableLiveData
import android.content.Context
import android.util.LongSparseArray
import app.callback3.ChildTracker
import app.state.KeyedRecord
import app.automation.AutomationManager
import app.location.sync2.LocationStatusManager
import app.panel2.PanelStatusManager
import app.scene.edit.SceneDescriptionBuilder
import com.caldeto.tc2.R
import com.caldeto.tc2.automation.common.data.model.AutomationDevice
import com.caldeto.tc2.core.data.model.response.automation.AutomationLock
import com.caldeto.tc2.core.data.model.response.automation.AutomationSwitch
import com.caldeto.tc2.core.data.model.response.automation.AutomationThermostat
import com.caldeto.tc2.home.data.model.response.ZoneInfo
import com.caldeto.tc2.scenes.data.model.SceneDeviceSelectionCategory
import com.caldeto.tc2.scenes.data.model.SceneDeviceSelectionItem
import com.caldeto.tc2.scenes.data.model.SceneEventMetadata
import com.caldeto.tc2.scenes.data.model.SceneZoneItem
import apierror.ApiFailedException
import app.callback.SessionListener
import app.camera.events.CameraEventListener
import app.helper.AppHelper
import app.network.RetryCallback
import app.events3.DeviceListResponse
import app.request.RequestCode114Model
import app.streaming.callback.CameraRequestHandler
import app.subscription.RequestManager
import app.subscription.SubscriptionCallback
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.data.model.request.scenes.AddEditSceneRequest
import com.caldeto.tc2.core.data.model.request.scenes.DeleteSceneRequest
import com.caldeto.tc2.core.data.model.request.scenes.GetSceneListRequest
import com.caldeto.tc2.scenes.data.model.Scene
import com.caldeto.tc2.scenes.data.model.SceneConstants
import com.caldeto.tc2.scenes.data.model.SceneListResponse
import com.caldeto.tc2.core.utils.AppContextHolder
import sceneapi.ScenesApiProvider
import trigger.selection.PendingAction
import trigger.selection.SceneRowItem
import trigger.selection.SceneSummary

/**
 * Holds the scenes of the selected location: loads them through the scenes API, keeps the scene
 * list and its rows, and tells the screens about loads, runs, deletes and saves.
 */
object ScenesManager : ChildTracker, SubscriptionCallback {
    @JvmStatic
    val instance: ScenesManager
        get() = this

    /** Scenes as the server sent them; null until the first load. */
    @JvmField
    var sceneList: MutableList<Scene>? = null

    /** The rows built from [sceneList], sorted by name. */
    var sceneItems: List<SceneRowItem>? = null

    /** The rows as shown by the scene list, the widgets and the home cards. */
    @JvmField
    val sceneListLiveData = MutableLiveData<Result<List<SceneRowItem>>>()

    /** The outcome of each run, delete and save. */
    @JvmField
    val sceneRunLiveData = MutableLiveData<Result<SceneSummary>>()

    /** Set while the scene tab waits for a location sync before its first load. */
    @JvmStatic
    var pendingFullLoad = false

    /** The last run outcome a scene screen took in. */
    var runState: SceneSummary? = null

    /** True once a load has finished (or failed), false while one is out. */
    var sceneLoaded = false

    /** Smart actions: scenes carry a priority (enabled, paused) and zone triggers. */
    var smartActionEnabled = false

    val isSmartActionEnabled: Boolean
        get() = smartActionEnabled

    /** Screens that show the scene list. */
    private val sessionListeners = ArrayList<SessionListener>()

    /** Editors waiting for the outcome of a save. */
    val listeners = ArrayList<CameraEventListener>()

    fun addSessionListener(listener: SessionListener) {
        if (!sessionListeners.contains(listener)) sessionListeners.add(listener)
    }

    fun removeSessionListener(listener: SessionListener) {
        sessionListeners.remove(listener)
    }

    fun addSaveListener(listener: CameraEventListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeSaveListener(listener: CameraEventListener) {
        listeners.remove(listener)
    }

    /**
     * The scene rows; a load is started when forceLoad is set or nothing was loaded yet.
     * keepCurrent leaves a list that is already shown in place while it reloads.
     */
    @JvmStatic
    fun getScenesLiveData(forceLoad: Boolean, keepCurrent: Boolean): MutableLiveData<Result<List<SceneRowItem>>> {
        if (forceLoad || sceneList == null) {
            loadScenes(keepCurrent)
        }
        return sceneListLiveData
    }

    /** Loads the scenes afresh (the tab's first show and its pull to refresh). */
    fun loadInitialData() {
        loadScenes(false)
    }

    /** Loads the scenes when none are held yet, or always when force is set. */
    fun loadScenesIfNeeded(force: Boolean) {
        if (force || sceneList == null) loadScenes(true)
    }

    private fun loadScenes(keepCurrent: Boolean) {
        val location = AppHelper.getSelectedLocation() ?: return
        // Locations with smart actions keep priorities and zone triggers on their scenes.
        smartActionEnabled = AppHelper.isFeatureEnabled("SmartAction")
        val request = GetSceneListRequest(location.locationID)
        val api = ScenesApiProvider.getScenesApiManager() ?: return
        if (!keepCurrent || sceneListLiveData.value !is Result.Success) {
            sceneListLiveData.postValue(Result.Loading)
        }
        sceneLoaded = false
        // The editor's device steps read the location's automation devices: they are fetched once with the scenes.
        if (AutomationManager.deviceResponse == null) AutomationManager.loadDeviceList(false, true)
        // The trigger events, zone states and schedule options come with the location's event metadata (request 114).
        RequestManager.makeRequest(RequestCode114Model(), CameraRequestHandler.getInstance(), this, true)
        api.getSceneList(request.locationId).enqueue(object :
            RetryCallback<SceneListResponse?>(request.getmNumberOfRetries()) {
            override fun onSuccess(response: SceneListResponse?) {
                sceneList = response?.sceneList ?: ArrayList()
                sceneLoaded = true
                buildSceneItems()
                publishSceneList()
            }

            override fun onFailure(apiFailedException: ApiFailedException) {
                sceneLoaded = true
                sceneListLiveData.postValue(Result.Error(apiFailedException))
            }

            override fun onMessage(message: String?) {
                onFailure(ApiFailedException(-999, message))
            }
        })
    }

    /** Rebuilds [sceneItems] from [sceneList]. */
    fun buildSceneItems() {
        val items = ArrayList<SceneRowItem>()
        sceneList?.forEach {
            items.add(SceneRowItem(it.sceneId, it.sceneId, it.sceneName,
                it.priority != SceneConstants.ActivationState.Paused.getValue()))
        }
        items.sortWith(SceneNameComparator<SceneRowItem>(nullsFirst(String.CASE_INSENSITIVE_ORDER)))
        sceneItems = items
    }

    /** Shows [sceneItems] to the live data and the scene screens. */
    fun publishSceneList() {
        val items = ArrayList(sceneItems ?: emptyList())
        sceneListLiveData.postValue(Result.Success(items))
        for (listener in ArrayList(sessionListeners)) listener.onItemsUpdated(ArrayList(items))
    }

    @JvmStatic
    fun findSceneById(sceneId: Long): Scene? = sceneList?.firstOrNull { it.sceneId == sceneId }

    @JvmStatic
    fun findSceneItemById(sceneId: Long): SceneRowItem? = sceneItems?.firstOrNull { it.sceneId == sceneId }

    /** Saves a new or edited scene (an id of 0 adds it); the outcome comes back through [saveOrResumeScene]. */
    fun saveScene(scene: Scene, shouldPublish: Boolean) {
        val location = AppHelper.getSelectedLocation()
        val api = ScenesApiProvider.getScenesApiManager()
        if (location == null || api == null) {
            saveOrResumeScene(false, null, scene, shouldPublish)
            return
        }
        val request = AddEditSceneRequest(location.locationID, scene)
        api.addEditScene(request.locationID, request.scene).enqueue(
            SceneSaveCallback(AppContextHolder.INSTANCE.context, scene, this, shouldPublish,
                request.getmNumberOfRetries(), IntArray(0)))
    }

    /**
     * The outcome of a save (or of a hold/resume, which saves the priority). A new scene gets its
     * id from the reloaded list.
     */
    fun saveOrResumeScene(success: Boolean, message: String?, scene: Scene, shouldPublish: Boolean) {
        sceneRunLiveData.postValue(Result.Success(SceneSummary(scene.sceneId, scene.sceneName, PendingAction.SAVE, success, message)))
        for (listener in ArrayList(listeners)) listener.onPlaybackChanged(message, success)
        if (success && scene.sceneId <= 0) loadScenes(true)
    }

    /** Deletes the scene of a row; the outcome comes back through [deleteScene]. */
    fun deleteScene(sceneRowItem: SceneRowItem) {
        val location = AppHelper.getSelectedLocation()
        val api = ScenesApiProvider.getScenesApiManager()
        if (location == null || api == null) {
            deleteScene(this, false, sceneRowItem.sceneId)
            return
        }
        val request = DeleteSceneRequest(location.locationID, sceneRowItem.sceneId)
        api.deleteScene(request.locationId, request.sceneId)
            .enqueue(DeleteSceneCallback(sceneRowItem, this, request.getmNumberOfRetries(), IntArray(0)))
    }

    /** The outcome of a delete; on success the scene is already gone from both lists. */
    @JvmStatic
    fun deleteScene(manager: ScenesManager, success: Boolean, sceneId: Long) {
        manager.sceneRunLiveData.postValue(Result.Success(
            SceneSummary(sceneId, manager.findSceneItemById(sceneId)?.name, PendingAction.DELETE, success, null)))
        if (success) manager.publishSceneList()
    }

    /** The outcome of a run; message is the server's or the transport's text on failure. */
    @JvmStatic
    fun runScene(manager: ScenesManager, sceneId: Long, success: Boolean, message: String?) {
        manager.sceneRunLiveData.postValue(Result.Success(
            SceneSummary(sceneId, manager.findSceneItemById(sceneId)?.name, PendingAction.RUN, success, message)))
    }

    // The scene editor's view of the location: the devices a scene can set or be triggered by, and
    // the scene options of the location.

    /** The event types the location's scene triggers offer (classic scenes); null until known. */
    var eventMetadata: SceneEventMetadata? = null

    /** Locations with detailed schedules keep a day list and a start time. */
    var isDetailedSchedule = false

    /** Whether the location offers a random start and sunrise/sunset schedules (null: unknown). */
    var randomStartSupported: Boolean? = null
    var sunEventsSupported: Boolean? = null

    /** Added to a schedule's day type when its start is randomised. */
    var randomFlagOffset = 100

    private fun automationDevices(): List<AutomationDevice> {
        val result = AutomationManager.deviceListLiveData.value as? Result.Success ?: return emptyList()
        val list = result.data.deviceList
        return (0 until list.size()).map { list.valueAt(it) }
    }

    val switches: List<AutomationSwitch>?
        get() = automationDevices().filterIsInstance<AutomationSwitch>()

    val locks: List<AutomationLock>?
        get() = automationDevices().filterIsInstance<AutomationLock>()

    val thermostats: List<AutomationThermostat>?
        get() = automationDevices().filterIsInstance<AutomationThermostat>()

    /** The zones of the location's panel. */
    val zones: List<ZoneInfo>?
        get() = PanelStatusManager.getInstance()?.zones

    /** The zones as trigger rows, with the sensor states each reports (from the event metadata); null until known. */
    var zoneItems: List<SceneZoneItem>? = null

    /** "Runs ..." text of what starts the scene. */
    fun getSceneDescription(scene: Scene): String = SceneDescriptionBuilder.describe(scene)

    /**
     * The selectable devices of one category of the device step (0 security, 1 thermostats,
     * 2 lights, 3 locks, 4 shades, 5 garage doors, 6 other switches), checked when the scene
     * already sets them.
     */
    fun getDeviceSelectionItems(scene: Scene?, category: SceneDeviceSelectionCategory, context: Context): ArrayList<SceneDeviceSelectionItem>? {
        val items = ArrayList<SceneDeviceSelectionItem>()
        val onOff = mapOf(0 to context.getString(R.string.off), 1 to context.getString(R.string.on))
        val openClose = mapOf(0 to context.getString(R.string.close), 1 to context.getString(R.string.open))
        fun switchItem(sw: AutomationSwitch, kind: SceneConstants.DeviceType): SceneDeviceSelectionItem {
            val current = scene?.switches?.firstOrNull { it.mSwitchID == sw.mAutomationDeviceID }
            // Only multilevel switches (dimmers, shades, sirens) carry a level; the others are set by minValue.
            return SceneDeviceSelectionItem(itemId = sw.mAutomationDeviceID, kind = kind.value, label = sw.mAutomationDeviceName,
                isChecked = current != null, minValue = current?.mSwitchState ?: 1, maxValue = if (sw.mSwitchType == 2) current?.mSwitchLevel ?: 100 else null,
                choices = if (kind == SceneConstants.DeviceType.GarageDoor) openClose else onOff, category = category)
        }
        when (category.categoryId) {
            0 -> {
                val current = scene?.securityActions?.firstOrNull()
                items.add(SceneDeviceSelectionItem(itemId = AppHelper.getSecurityDeviceId(), kind = SceneConstants.DeviceType.Security.value,
                    label = category.categoryName, isChecked = current != null,
                    minValue = current?.mode ?: SceneConstants.SecurityMode.ArmAway.value,
                    choices = mapOf(SceneConstants.SecurityMode.Disarm.value to context.getString(R.string.disarm),
                        SceneConstants.SecurityMode.ArmAway.value to context.getString(R.string.arm_away),
                        SceneConstants.SecurityMode.ArmStay.value to context.getString(R.string.arm_stay)),
                    category = category))
            }
            1 -> thermostats?.forEach { thermostat ->
                val current = scene?.thermostats?.firstOrNull { it.mThermostatID == thermostat.mAutomationDeviceID } ?: thermostat
                // Set point bounds come from the thermostat's own data when it reports them.
                val tcc = thermostat.mTCCThermostatData
                val modeNames = mapOf(0 to R.string.off, 1 to R.string.auto, 2 to R.string.heat, 3 to R.string.cool,
                    4 to R.string.energy_save_heat, 5 to R.string.energy_save_cool, 6 to R.string.msg_emergency_heat)
                val fanNames = mapOf(0 to R.string.auto, 1 to R.string.on, 6 to R.string.circulate)
                items.add(SceneDeviceSelectionItem(itemId = thermostat.mAutomationDeviceID,
                    kind = if (thermostat.mDeviceType == SceneConstants.DeviceType.WiFiThermostat.value) SceneConstants.DeviceType.WiFiThermostat.value else SceneConstants.DeviceType.ZWaveThermostat.value,
                    label = thermostat.mAutomationDeviceName, isChecked = scene?.thermostats?.any { it.mThermostatID == thermostat.mAutomationDeviceID } == true,
                    rangeId = current.mThermostatMode, lowLimit = current.mHeatSetPoint.toDouble(), highLimit = current.mCoolSetPoint.toDouble(),
                    groupId = current.mEnergySaveHeatSetPoint, sourceId = current.mEnergySaveCoolSetPoint,
                    modeId = tcc?.getmMaxHeatSetPoint()?.takeIf { it > 0 } ?: 90, targetId = tcc?.getmMinHeatSetPoint()?.takeIf { it > 0 } ?: 40,
                    colorId = tcc?.getmMaxCoolSetPoint()?.takeIf { it > 0 } ?: 99, levelId = tcc?.getmMinCoolSetPoint()?.takeIf { it > 0 } ?: 50,
                    iconId = tcc?.getmDeadbandforF()?.toIntOrNull() ?: 3, priority = thermostat.mCurrentTemperture,
                    options = (thermostat.mThermostatModeList?.map { it.mModeID } ?: modeNames.keys.toList())
                        .mapNotNull { id -> modeNames[id]?.let { id to context.getString(it) } }.toMap(),
                    labels = (thermostat.mFanModeList?.map { it.mModeID } ?: fanNames.keys.toList())
                        .mapNotNull { id -> fanNames[id]?.let { id to context.getString(it) } }.toMap(),
                    tagId = current.mThermostatFanMode, category = category))
            }
            2 -> switches?.filter { (it.mSwitchType == 1 && it.mSwitchIconID == 1) || (it.mSwitchType == 2 && it.mSwitchIconID == 0) }
                ?.forEach { items.add(switchItem(it, if (it.mSwitchType == 2) SceneConstants.DeviceType.Dimmer else SceneConstants.DeviceType.Light)) }
            3 -> locks?.filter { it.mAutomationDeviceID != scene?.trigger?.deviceId }?.forEach { lock ->
                val current = scene?.locks?.firstOrNull { it.mLockId == lock.mAutomationDeviceID }
                items.add(SceneDeviceSelectionItem(itemId = lock.mAutomationDeviceID, kind = SceneConstants.DeviceType.Lock.value,
                    label = lock.mAutomationDeviceName, isChecked = current != null, minValue = current?.mLockState ?: 1,
                    choices = mapOf(0 to context.getString(R.string.unlock), 1 to context.getString(R.string.lock)), category = category))
            }
            4 -> switches?.filter { it.mSwitchType == 2 && it.mSwitchIconID == 1 }
                ?.forEach { items.add(switchItem(it, SceneConstants.DeviceType.Shade)) }
            5 -> switches?.filter { (it.mSwitchType == 3 || (it.mSwitchType == 1 && it.mSwitchIconID == 2)) && it.mAutomationDeviceID != scene?.trigger?.deviceId }
                ?.forEach { items.add(switchItem(it, SceneConstants.DeviceType.GarageDoor)) }
            6 -> switches?.filter { (it.mSwitchType == 1 && it.mSwitchIconID in listOf(0, 3, 4, 5, 7, 8)) || (it.mSwitchType == 2 && it.mSwitchIconID == 2) }
                ?.forEach { items.add(switchItem(it, if (it.mSwitchType == 2) SceneConstants.DeviceType.SirenStrobe else SceneConstants.DeviceType.Outlet)) }
        }
        return items
    }


    /**
     * Location sync progress, followed while the scene tab waits for a sync: once the selected
     * location is no longer syncing, the scenes are loaded and the tab stops waiting.
     */
    override fun updateChildren(children: LongSparseArray<KeyedRecord>) {
        children.get(AppHelper.getSelectedLocationId2())?.let { attachTo(it) }
    }

    override fun attachTo(record: KeyedRecord) {
        if (pendingFullLoad && record.key == AppHelper.getSelectedLocationId2() && record.version != 1) {
            pendingFullLoad = false
            LocationStatusManager.getInstance().removeSyncListener(this)
            loadScenes(false)
        }
    }

    /** The location's event metadata (request 114): what the editor offers as triggers and schedule options. */
    override fun onResponse(baseResponseModel: BaseResponseModel?) {
        val response = baseResponseModel as? DeviceListResponse ?: return
        eventMetadata = response.actionFlags
        sunEventsSupported = response.sunriseSunset
        randomStartSupported = response.randomize
        zoneItems = response.zoneEntries
    }

    override fun onError(apiKey: Int, exc: Exception?): Boolean = true

    override fun onSubscribed(apiKey: Int) {
    }
}
