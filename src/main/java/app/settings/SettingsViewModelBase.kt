/*
 * Shared base for screens that edit the panel's system settings, kept as a working copy in
 * cachedResponse. load copies the current value of PanelStatusManager's chimeLiveData into
 * cachedResponse and posts rows from the subclass's buildSettingsItems. To save, a subclass
 * registers a ResponseObserver on bypassLiveData through subscribeToResponse and sends a request
 * through fetchFromServer. When the observer fires, it removes itself, pushes cachedResponse into
 * chimeLiveData, rebuilds cachedResponse from it and posts Success.
 */
package app.settings

import app.homecard.PartitionDataManager
import app.panel2.PanelStatusManager
import app.request3.ArmingSettingsRequest
import app.subscription.RequestManager
import com.caldeto.tc2.core.settings.SettingsItem
import com.caldeto.tc2.home.data.model.response.Chime
import com.caldeto.tc2.home.data.model.response.InstantArming
import com.caldeto.tc2.home.data.model.response.RemoteConfiguration
import com.caldeto.tc2.home.data.model.response.SirenVolume
import com.caldeto.tc2.home.data.model.response.SystemSettingsGetResponse

// Base class for fetching/updating system settings.
// It keeps a copy of the panel's system settings (cachedResponse) and loads it into LiveData as needed.
abstract class SettingsViewModelBase: BaseSettingsViewModel() {
    /**
     * Called by updateCachedResponse after cachedResponse has been refreshed, so implementations
     * can read it.
     */
    abstract fun buildSettingsItems(): ArrayList<SettingsItem>

    /**
     * Holds at most one observer registered by this class; it is public so that ResponseObserver
     * can clear it when it fires.
     */
    var pendingObserver: ResponseObserver? = null
    /**
     * The subclass edits this copy, and subscribeToResponse publishes it to chimeLiveData on
     * success.
     */
    protected var cachedResponse: SystemSettingsGetResponse? = null

    /**
     * Reads LiveData.value directly, so the result is null until the panel settings have been set
     * there.
     */
    protected fun loadCachedResponse():SystemSettingsGetResponse? {
        return PanelStatusManager.getInstance().chimeLiveData.value
    }

    /**
     * result is set to null after the rows are rebuilt, which clears any earlier Loading, Success
     * or Error.
     */
    final override fun load() {
        updateCachedResponse()
        result.postValue(null)
    }

    /**
     * Always true.
     */
    final override fun hasSaveAction(): Boolean {
        return true
    }

    /**
     * Returns -1 for every code.
     */
    final override fun getIndexFor(code: Int): Int {
        return -1
    }


    // Sends the request to the server
    protected fun fetchFromServer(request: ArmingSettingsRequest) {
        // Loading is posted first; the observer from subscribeToResponse later replaces it with
        // Success or Error.
        result.postValue(com.caldeto.tc2.core.data.model.Result.Loading)
        val panelStatusManager = PanelStatusManager.getInstance()
        RequestManager.makeRequest(request, PartitionDataManager.getInstance(), panelStatusManager)
    }

    // Observes the panel response; on change publishes cachedResponse and calls onSuccess.
    protected fun subscribeToResponse(onSuccess: () -> Unit, onError: () -> Unit) {
        val observer = ResponseObserver(this, {
            response ->
            // Publish the cached settings; the response itself is not used
            PanelStatusManager.getInstance().chimeLiveData.value = cachedResponse
            // Since cachedResponse was just cleared, the check below depends only on
            // chimeLiveData, which now holds the value just published. New SirenVolume and Chime
            // lists are built from it, so later edits go to new list objects.
            cachedResponse = null

            // Rebuild cachedResponse from the panel's current settings when nothing is cached yet
            if (cachedResponse == null && loadCachedResponse() != null) {
                val loaded = loadCachedResponse()
                val remote: RemoteConfiguration? = loaded?.remoteConfiguration?.copy()
                val sirens: List<SirenVolume>? = loaded?.sirenVolumes?.map { SirenVolume(it.value, it.partitionId) }
                val chimes: List<Chime>? = loaded?.chimes?.map { Chime(it.isEnabled, it.partitionId) }
                val instantArming: InstantArming? = loaded?.instantArming?.copy()
                cachedResponse = SystemSettingsGetResponse(remote, sirens, chimes, instantArming)
            }
            result.postValue(com.caldeto.tc2.core.data.model.Result.Success(true))
            onSuccess.invoke()
        },
        {
            result.postValue(com.caldeto.tc2.core.data.model.Result.Error(Exception("PUT call failed")))
            onError.invoke()
        })

        // Removes the earlier observer so repeated saves do not leave several observers, each
        // calling its own onSuccess.
        pendingObserver?.let {
            PanelStatusManager.getInstance().bypassLiveData.removeObserver(it)
        }

        pendingObserver = observer
        // observeForever needs no lifecycle owner, so the observer stays registered until it fires
        // or the next subscribeToResponse call replaces it.
        PanelStatusManager.getInstance().bypassLiveData.observeForever(observer)
    }

    protected fun updateCachedResponse() {
        val cached = loadCachedResponse()
        // If chimeLiveData has no value, cachedResponse keeps its old contents and the rows are
        // still rebuilt.
        if (cached != null) {
            // A missing remoteConfiguration or instantArming becomes a new object with false; for
            // example, a null instantArming gives InstantArming(false). Null siren or chime lists
            // stay null.
            val remoteConfiguration = RemoteConfiguration(cached.remoteConfiguration?.isEnabled ?: false)
            val sirenVolumes: List<SirenVolume>? = cached.sirenVolumes?.map { SirenVolume(it.value, it.partitionId) }
            val chimes: List<Chime>? = cached.chimes?.map { Chime(it.isEnabled, it.partitionId) }
            val instantArming = InstantArming(cached.instantArming?.isEnabled ?: false)
            cachedResponse = SystemSettingsGetResponse(remoteConfiguration, sirenVolumes, chimes, instantArming)
        }
        settingsItems.postValue(buildSettingsItems())
    }

    companion object {
        private val TAG = SettingsViewModelBase::class.simpleName
    }
}
