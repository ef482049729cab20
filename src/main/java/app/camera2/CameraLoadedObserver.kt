/*
 * Reacts to a load-finished flag: on true it stops the owner's observation of the shared camera
 * list and starts a device-configuration fetch for one camera, whose result goes to a
 * DoorbellStatusHandler bound to the same camera and activity. False does nothing.
 */
package app.camera2

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CameraLoadedObserver(
    private val cameraId: Int,
    private val activity: FragmentActivity,
    private val owner: LifecycleOwner,
) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        if (loaded) {
            // Detaches the owner's observers after the first load so the config fetch runs only once.
            CamerasManager.camerasLiveData.removeObservers(owner)
            val n = cameraId
            val handler = DoorbellStatusHandler(n, activity)
            val id = n
            // The scope is created fresh, so the fetch is not tied to the owner's lifecycle and
            // keeps running if it ends.
            CoroutineScope(Dispatchers.IO)
                .launch { DeviceConfigFetcher(handler, id.toLong()).fetchDeviceConfiguration() }
        }
    }
}
