package clipmodel

import android.graphics.Bitmap
import app.camera.state.LoadState
import app.video.layout.WidgetSize

/**
 * One recorded clip of a camera as the clip list and the timeline show it: what the server says
 * about the clip (ids, camera, event, local timestamp "MM/dd/yyyy hh:mm:ss a", snapshot) and the
 * row state the screens keep on it (selection, download, thumbnail).
 */
class ClipItem(
    val id: String,
    val cameraName: String?,
    val eventType: String?,
    val timestamp: String?,
    val macId: String?,
    val cameraId: Int,
    val snapshotUrl: String?,
    val typeId: String?,
    val mediaId: String?,
    val deviceType: String?,
    val fov: WidgetSize?,
    val size: Int
) {
    var isRefreshing = false
    var isSelected = false
    var isMarked = false
    var isPlayRequested = false
    var isDownloading = false
    var isLocal = false
    var downloadFailed = false
    /** Null while no download has ended; true or false once one has. */
    var downloadResult: Boolean? = null
    var shareable = true
    var thumbnail: Bitmap? = null
    var loadState: LoadState = LoadState.NOT_STARTED

    /** The thumbnail callbacks name the load state so. */
    var thumbnailState: LoadState
        get() = loadState
        set(value) {
            loadState = value
        }

    /** The list rows and date headers read the timestamp under these names. */
    val eventDate: String?
        get() = timestamp
    val dateTime: String?
        get() = timestamp

    val deviceTypeCode: String?
        get() = deviceType

    /** A preview is a snapshot of the clip, so a clip without a snapshot URL has none. */
    fun isPreviewSupported(): Boolean = !snapshotUrl.isNullOrEmpty()

    /** The object types detected in the clip (person, vehicle, ...); null when none were reported. */
    var objectTypes: List<String>? = null

    /** A clip can be picked, deleted or acted on when it has its preview on the server. */
    fun isAvailable(): Boolean = isPreviewSupported()
}
