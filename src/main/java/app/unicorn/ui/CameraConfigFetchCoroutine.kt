/*
 * Asks CamerasManager for the current device configuration, keyed by the last configuration's
 * lastSeenTime, and checks whether its video rotation now matches the fragment's isRotated. A
 * match clears pending work on the fragment's main handler and reports success. A missing device,
 * missing video, mismatch or non-success result calls showSettingFailure instead.
 */
package app.unicorn.ui

import app.camera.model.CameraDevice
import app.camera2.CamerasManager
import app.request6.DeviceIdRequest2
import com.caldeto.tc2.core.data.model.Result

class CameraConfigFetchCoroutine(private val fragment: NetworkStatusFragment) {

    suspend fun run() {
        val thumbnailRequest = CamerasManager.lastConfiguration?.let {
            DeviceIdRequest2(it.lastSeenTime, 1)
        }

        // With no lastConfiguration, no request is sent and the fragment is told nothing.
        if (thumbnailRequest != null) {
            when (val configResult = CamerasManager.getDeviceConfiguration2(thumbnailRequest)) {
                is Result.Success -> {
                    val result = configResult.data as CameraDevice?
                    if (result != null) {
                        val video = result.video
                        if (video != null && video.getRotate() == fragment.isRotated) {
                            fragment.mainHandler.removeCallbacksAndMessages(null)
                            fragment.updateOrientationVisibility(true)
                        } else {
                            fragment.showSettingFailure()
                        }
                    } else {
                        fragment.showSettingFailure()
                    }
                }
                else -> {
                    fragment.showSettingFailure()
                }
            }
        }
    }
}
