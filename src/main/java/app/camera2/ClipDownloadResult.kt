/*
 * Acts as the completion function for a clip download: it takes a success flag, logs the outcome
 * against the clip's device id and passes the clip to onResult with the local path on success or
 * null on failure.
 */
package app.camera2

import app.request6.VideoRequest
import app.video.KibanaLogManager

class ClipDownloadResult(
    private val clip: VideoRequest,
    private val localPath: String,
    private val onResult: (
        VideoRequest,
        String?
    ) -> Unit
) : (Boolean) -> Unit {
    /**
     * The path argument carries the outcome to onResult: callers get localPath only when
     * successful is true, and null otherwise.
     */
    override fun invoke(successful: Boolean) {
        var item: VideoRequest = clip
        var op: String? = null
        if (successful) {
            val kibanaLogManager = CamerasManager.instance
            KibanaLogManager.logSuccess(
                source = "CLIP_DOWNLOAD",
                entityId = item.source.deviceId.toString()
            )
            onResult(item, localPath)
        } else {
            val kibanaLogManager = CamerasManager.instance

            KibanaLogManager.logEventWithDefaults(
                name = "CLIP_DOWNLOAD",
                time = item.source.deviceId.toString(),
                result = "FAILED_NETWORK_ERROR"
            )
            onResult(item, op)
        }
    }
}
