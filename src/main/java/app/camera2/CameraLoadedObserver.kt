package app.camera2

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.caldeto.tc2.video.model.camera.ICamera
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CameraLoadedObserver(
    private val cameraId: Int,
    private val activity: FragmentActivity,
    private val observer: Observer<MutableList<ICamera>>,
) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        if (loaded) {
            // Detaches the observer after the first load so the config fetch runs only once.
            CamerasManager.camerasLiveData.removeObserver(observer)
            val n = cameraId
            val handler = DoorbellStatusHandler(n, activity)
            val id = n
            // The config fetch runs on the IO dispatcher, off the main thread.
            CoroutineScope(Dispatchers.IO)
                .launch { DeviceConfigFetcher(handler, id).run() }
        }
    }
}
