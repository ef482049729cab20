package repository

import androidx.lifecycle.MutableLiveData
import app.camera.model.CameraDevice
import app.camera2.CamerasManager
import app.request6.DeviceIdRequest2
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.video.model.camera.ICamera
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The configuration of the camera being watched, fetched from the server, and the cameras of the
 * location by id.
 */
object CameraRepository {

    /** The last configuration fetched; null until one has arrived. */
    @JvmStatic
    var cameraConfig: CameraDevice? = null
        private set

    /** Gets each configuration fetched. */
    @JvmStatic
    val cameraConfigLiveData = MutableLiveData<CameraDevice?>()

    /** Fetches the configuration of the device off the main thread and publishes it. */
    @JvmStatic
    fun fetchCameraConfig(deviceId: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = CamerasManager.getDeviceConfiguration2(DeviceIdRequest2(deviceId.toLong(), 0))
            if (result is Result.Success) {
                cameraConfig = result.data
                cameraConfigLiveData.postValue(result.data)
            }
        }
    }

    @JvmStatic
    fun getCamera(deviceId: Long): ICamera? = CamerasManager.findCameraById(deviceId)
}
