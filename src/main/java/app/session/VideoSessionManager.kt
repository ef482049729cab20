package app.session

import app.camera.model.CameraDevice
import app.camera2.CamerasManager

/**
 * The video session's camera: the configuration that the camera last reported.
 */
object VideoSessionManager {
    @JvmStatic
    val configuration: CameraDevice?
        get() = CamerasManager.lastConfiguration
}
