package app.camera2

import androidx.fragment.app.FragmentActivity
import app.camera.model.CameraDevice
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.video.model.camera.SkybellGen5Doorbell

class DoorbellStatusHandler(
    private val cameraId: Int,
    private val activity: FragmentActivity,
) : (CameraDevice?) -> Unit {
    override fun invoke(data: CameraDevice?) {
        if (data != null) {
            val cs = CamerasManager.getCameraSettings(cameraId.toLong())
            (cs as? SkybellGen5Doorbell)?.updateFromData(data)
            cs?.isOnline
            // The fetch runs on the IO dispatcher, so the screen is opened on the UI thread.
            cs?.let { activity.runOnUiThread { UIUtils.showCameraLiveOrStatus(it, activity) } }
        } else {
            data.toString()
        }
    }
}
