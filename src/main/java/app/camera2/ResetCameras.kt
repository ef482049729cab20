/*
 * Returns the shared camera state to its initial form: clears the list, ids and statuses, empties
 * camera states, and marks loading not started.
 */
package app.camera2

import app.camera.state.LoadState
import java.util.HashMap

class ResetCameras {
    fun run() {
        CamerasManager.camerasLiveData.value = null
        CamerasManager.homeDeviceIds = null
        CamerasManager.partnerViewerStatuses = null
        CamerasManager.partnerCameraStatuses = null
        CamerasManager.cameraStates = HashMap()
        CamerasManager.updateState = LoadState.NOT_STARTED
    }
}
