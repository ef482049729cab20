/*
 * Finds the first online UnicornCamera whose storage data exists, is unformatted and is not in a
 * formatting status, then passes it, or null if none qualifies, to the callback on the main
 * thread.
 */
package app.camera2

import app.camera.state.CameraInfo
import com.caldeto.tc2.video.model.camera.UnicornCamera
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

suspend fun shouldShowSdCardCoroutine(callback: (cam: CameraInfo?) -> Unit) {
    val cameras = CamerasManager.getInstance().getOnlineUnicornCameras() ?: listOf()
    var result: CameraInfo? = null
    for (cam in cameras) {
        if (cam is UnicornCamera) {
            val storage = cam.camera?.configuration?.storageData ?: continue
            // Status is matched case-insensitively, so "Formatting" also skips the camera.
            if (storage.isFormatted || storage.status?.lowercase(Locale.ROOT) == "FORMATTING".lowercase(
                    Locale.ROOT
                )

            ) continue
            if (cam.isOnline()) {
                result = cam
                break
            }
        }

    }
    // A null camera list yields an empty loop and a null result.
    withContext(Dispatchers.Main) {
        callback(result)
    }
}
