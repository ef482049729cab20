package app.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.camera.state.CameraInfo
import app.camera2.CamerasManager

class LockViewModelFactory(val summaryTitle: String, val camera: CameraInfo?) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The camera id comes from getBitrate, and a null camera looks up -1. Doorbells get a
        // LockViewModelWithCamera; everything else gets a LockViewModel. The cast is unchecked,
        // so modelClass must accept the returned type.
        return if (CamerasManager.getCameraSettings(
                camera?.getBitrate()?.toLong() ?: -1L
            )?.isDoorbell() == true
        ) {
            val doorbellCamera = CamerasManager.getCameraSettings((camera?.getBitrate() ?: -1).toLong())
            LockViewModelWithCamera(summaryTitle, doorbellCamera) as T
        } else {
            LockViewModel(summaryTitle, camera) as T
        }
    }
}
