/*
 * Click handler for a zoom button: looks up its level's zoom factor (1.0 if missing), waits
 * briefly under the camera source's lock for an open camera, converts the factor through
 * CustomCameraSource.zoomRatios into a share of the camera's maxZoom, and applies it through
 * Camera.Parameters. The fragment marks the level as selected even when zoom cannot be applied.
 */
package unnamed

import android.hardware.Camera
import android.util.Log
import android.view.View
import com.caldeto.tc2.video.camera.CustomCameraSource

class ZoomClickListener(
    val fragment: FenixQrReaderFragment,
    val zoomMap: Map<Int, Float>,
    val zoomLevel: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val cameraSource = fragment.cameraSource
        val zoom = zoomMap[zoomLevel] ?: 1.0f
        run setZoom@{
            synchronized(cameraSource) {
                // Give the camera a short chance to open before giving up
                if (cameraSource.camera == null) {
                    cameraSource.waitForCamera(20)
                    if (cameraSource.camera == null) {
                        Log.d("CustomCameraSource", "Camera not ready \u2014 cannot set zoom")
                        // This leaves only the run block, so selectZoomLevel below still runs.
                        return@setZoom
                    }
                }
            }
            val camera: Camera? = cameraSource.camera
            if (camera != null) {
                try {
                    val parameters = camera.parameters
                    if (parameters.isZoomSupported) {
                        val ratio = CustomCameraSource.zoomRatios[zoom]
                        // Example: ratio 0.5 with maxZoom 60 gives zoom 30; a factor absent from
                        // zoomRatios gives 0.
                        val zoomValue = ((ratio ?: 0.0f) * parameters.maxZoom).toInt()
                        parameters.zoom = zoomValue
                        camera.parameters = parameters
                        Log.d("CustomCameraSource",
                            "Zoom set to " + zoom + "\u00d7 (zoomValue=" + zoomValue + "/" + parameters.maxZoom + ")")
                    } else {
                        Log.d("CustomCameraSource", "Zoom not supported on this device")
                    }
                } catch (e: Exception) {
                    // Parameter errors are logged and swallowed so the click still completes.
                    Log.e("CustomCameraSource", "setZoom failed: " + e.message)
                }
            }
        }
        fragment.selectZoomLevel(zoomLevel)
    }
}
