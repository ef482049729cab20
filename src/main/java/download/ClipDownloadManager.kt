/*
 * Keeps per-clip download states keyed by clip id in a mutable map and publishes a snapshot copy
 * to a StateFlow after each change, so collectors only ever receive immutable maps. Progress
 * updates touch only clips already in the map. Completion, failure and cancellation write a final
 * state and then schedule its removal on the main scope. Each removal first checks by identity
 * that the entry is still the one it scheduled, so a newer state written in the meantime survives.
 */
package download

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Singleton manager to track clip download states
 */
object ClipDownloadManager {
    enum class DownloadStatus {
        NOT_STARTED, IN_PROGRESS, COMPLETED, FAILED, CANCELLED
    }

    data class DownloadState(
        val clipId: String,
        val clipName: String,
        val position: Int,
        val status: DownloadStatus,
        val progress: Int = 0,
        val filePath: String? = null,
        val deviceId: Int = 0,
        val mediaId: String = "",
        val isShare: Boolean = false
    )

    /**
     * Every method here republishes activeDownloads.toMap() to _downloadStates after changing this
     * map; any new mutation has to do the same or collectors miss it.
     */
    val activeDownloads = mutableMapOf<String, DownloadState>()
    val _downloadStates = MutableStateFlow<Map<String, DownloadState>>(emptyMap())
    val downloadStates: StateFlow<Map<String, DownloadState>> = _downloadStates.asStateFlow()

    /**
     * Does nothing for an unknown clipId, so an entry must already exist for its progress to
     * appear.
     */
    fun notifyDownloadProgress(progress: Int, clipId: String) {
        activeDownloads[clipId]?.let { currentState ->
            val updatedState = currentState.copy(progress = progress)
            activeDownloads[clipId] = updatedState
            _downloadStates.value = activeDownloads.toMap()
        }
    }

    fun notifyDownloadCompleted(deviceId: Int, position: Int, clipId: String, filePath: String, mediaId: String, isShare: Boolean) {
        val currentState = activeDownloads[clipId]
        // clipName carries over from the prior entry, or becomes empty when none existed, and
        // progress is forced to 100.
        val state = DownloadState(
            clipId = clipId,
            clipName = currentState?.clipName ?: "",
            position = position,
            status = DownloadStatus.COMPLETED,
            progress = 100,
            filePath = filePath,
            deviceId = deviceId,
            mediaId = mediaId,
            isShare = isShare
        )
        activeDownloads[clipId] = state
        _downloadStates.value = activeDownloads.toMap()
        
        // Clear completed state after a delay
        MainScope().launch {
            kotlinx.coroutines.delay(2000)
            // If a new state for this clip was stored within the 2000 ms, this check fails and the
            // newer entry is kept.
            if (activeDownloads[clipId] === state) {
                activeDownloads.remove(clipId)
                _downloadStates.value = activeDownloads.toMap()
            }
        }
    }

    fun notifyDownloadFailed(position: Int, clipId: String) {
        val currentState = activeDownloads[clipId]
        // Defaults reset progress to 0, filePath to null, deviceId to 0, mediaId to empty and
        // isShare to false.
        val state = DownloadState(
            clipId = clipId,
            clipName = currentState?.clipName ?: "",
            position = position,
            status = DownloadStatus.FAILED
        )
        activeDownloads[clipId] = state
        _downloadStates.value = activeDownloads.toMap()
        
        // Clear failed state after a delay
        MainScope().launch {
            kotlinx.coroutines.delay(2000)
            if (activeDownloads[clipId] === state) {
                activeDownloads.remove(clipId)
                _downloadStates.value = activeDownloads.toMap()
            }
        }
    }

    fun notifyDownloadCancelled(clipId: String) {
        val currentState = activeDownloads[clipId]
        if (currentState != null) {
            val state = currentState.copy(status = DownloadStatus.CANCELLED, progress = 0)
            activeDownloads[clipId] = state
            _downloadStates.value = activeDownloads.toMap()
        }
        
        // Clear cancelled state after a delay
        val scheduled = activeDownloads[clipId]
        MainScope().launch {
            kotlinx.coroutines.delay(500)
            if (activeDownloads[clipId] === scheduled) {
                activeDownloads.remove(clipId)
                _downloadStates.value = activeDownloads.toMap()
            }
        }
    }
}
