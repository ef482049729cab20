/*
 * Listener that stores received settings into a fixed slot of a shared list; a null or non-ICamera
 * value makes the cast throw.
 */
package app.camera2

import app.camera.state.CameraInfo
import com.caldeto.tc2.video.model.camera.ICamera

class ListCameraUpdater(
    private val index: Int,
    private val cameras: ArrayList<ICamera>,
) : CamerasManager.CameraSettingsListener {
    override fun onCameraSettings(c: CameraInfo?) {
        cameras[index] = c as ICamera
    }
}
