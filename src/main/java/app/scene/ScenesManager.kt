package app.scene

import androidx.lifecycle.MutableLiveData
import apierror.ApiFailedException
import app.callback.SessionListener
import app.camera.events.CameraEventListener
import app.helper.AppHelper
import app.network.RetryCallback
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
object ScenesManager {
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
    private val saveListeners = ArrayList<CameraEventListener>()

    fun addSessionListener(listener: SessionListener) {
        if (!sessionListeners.contains(listener)) sessionListeners.add(listener)
    }

    fun removeSessionListener(listener: SessionListener) {
        sessionListeners.remove(listener)
    }

    fun addSaveListener(listener: CameraEventListener) {
        if (!saveListeners.contains(listener)) saveListeners.add(listener)
    }

    fun removeSaveListener(listener: CameraEventListener) {
        saveListeners.remove(listener)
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
        val request = GetSceneListRequest(location.locationID)
        val api = ScenesApiProvider.getScenesApiManager() ?: return
        if (!keepCurrent || sceneListLiveData.value !is Result.Success) {
            sceneListLiveData.postValue(Result.Loading)
        }
        sceneLoaded = false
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
        for (listener in ArrayList(saveListeners)) listener.onPlaybackChanged(message, success)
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
}
