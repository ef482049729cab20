/*
 * Builds the view model for this settings screen. It looks up the camera's settings using its
 * bitrate as a long, or -1 if there is no camera, and returns LinkStatusViewModel for a doorbell
 * and PartitionViewModel otherwise. The requested class is not checked, so the cast is unchecked.
 */
package app.settings

import app.camera.state.CameraInfo
import app.camera2.CamerasManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class UnicornViewModelFactory(
    private val summaryTitle: String,
    private val camera: CameraInfo?
) : ViewModelProvider.Factory {
    override fun <T: ViewModel> create(c: Class<T>): T {
        val cameraSettings: CameraInfo? = CamerasManager.getCameraSettings(camera?.bitrate?.toLong() ?: -1L)
        return if (cameraSettings != null && cameraSettings.isDoorbell) {
            LinkStatusViewModel(summaryTitle,
                CamerasManager.getCameraSettings((camera?.bitrate ?: -1).toLong())) as T
            }  else PartitionViewModel(summaryTitle, camera) as T
    }}
