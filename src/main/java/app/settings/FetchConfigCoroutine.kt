/*
 * Confirms a video rotation change with the device and then asks it for a new snapshot. It fetches
 * the configuration for the cached device and compares the device's rotate flag with
 * owner.rotated180. A failed fetch, missing data or a mismatch sets owner.result to an error. On a
 * match it updates the cached rotation and sends a snapshot operation. If that succeeds, it
 * schedules owner.subscribeToSettings on owner.handler 30 seconds later.
 */
package app.settings

import app.camera.model.CameraDevice
import app.camera2.CamerasManager
import app.request6.DeviceIdRequest2
import app.request6.OperationRequest
import com.caldeto.tc2.core.data.model.Result
import settings.payload.ValueRequest

suspend fun FetchConfigCoroutine(owner: VideoOrientationViewModel) {
    val config = CamerasManager.lastConfiguration
    // Without a cached configuration the function returns without touching owner.result. Its
    // lastSeenTime is used as the device identifier.
    val deviceId = config?.let { DeviceIdRequest2(it.lastSeenTime, 1) }
    if (deviceId != null) {
        val response = CamerasManager.getDeviceConfiguration2(deviceId)
        val success = response is Result.Success<*>
        if (success) {
            val cameraDevice = (response as Result.Success<*>).data as CameraDevice?
            val deviceVideo = cameraDevice?.video
            // A null device, null video settings or a rotate value that differs from the requested
            // one all count as failure.
            if (cameraDevice == null || deviceVideo == null || deviceVideo.getRotate() != owner.rotated180) {
                owner.result.value = Result.Error(Exception())
            } else {
                // The device reports the requested rotation: apply it locally and ask for a new snapshot
                val video = CamerasManager.lastConfiguration?.video
                video?.setRotate(owner.rotated180)
                val worker = CamerasManager.lastConfiguration
                // If the cached configuration is gone by now, no snapshot is requested and no
                // result is set.
                if (worker != null) {
                    val refreshDeviceId = worker.lastSeenTime.toString()
                    val snapshotResponse = CamerasManager.controlUnicornCamera(
                        OperationRequest(
                            1057,
                            ValueRequest("snapshot"),
                            "home.do.clipcapture",
                            refreshDeviceId
                        )
                    )
                    if (snapshotResponse is Result.Success<*>) {
                        // The delay is in milliseconds: 30000 gives 30 seconds before settings are
                        // read again.
                        owner.handler.postDelayed({ owner.subscribeToSettings() }, 30000)
                    } else {
                        owner.result.value = Result.Error(Exception())
                    }
                }
            }
        } else {
            owner.result.value = Result.Error(Exception())
        }
    }
}
