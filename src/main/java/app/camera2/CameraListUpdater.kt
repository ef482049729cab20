/*
 * Callback that publishes its captured camera list as the shared cameras LiveData value, which
 * LiveData requires on the main thread.
 */
package app.camera2

import com.caldeto.tc2.video.model.camera.ICamera
import java.util.ArrayList

class CameraListUpdater(
    private val cameras: ArrayList<ICamera>,
) : () -> Unit {
    override fun invoke() {
        CamerasManager.camerasLiveData.value = cameras
        CamerasManager.camerasLiveData.value?.size
    }
}
