package com.caldeto.tc2.video.camera

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.SurfaceHolder
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.Detector

/**
 * Wraps a CameraSource and reaches its android.hardware.Camera field by reflection, so callers can
 * work with the Camera directly.
 */
class CustomCameraSource(
    private val cameraSource: CameraSource
) {

    /**
     * Retries of obtainCamera are posted here, so every retry after the first runs on the main
     * thread, whichever thread called startCamera.
     */
    private val handler = Handler(Looper.getMainLooper())

    class CameraSourceBuilderHolder(context: Context, faceRecognitionProcessor: Detector<*>) {
        val builder: CameraSource.Builder = CameraSource.Builder(context, faceRecognitionProcessor)
    }

    /**
     * Volatile so a reference stored by a retry on the main thread is visible to other threads
     * reading it.
     */
    @Volatile
    private var camera: Camera? = null

    /**
     * Locates the internal Camera instance within the CameraSource using reflection.
     *
     * @return The Camera instance if found, or null if not accessible.
     */
    fun findCamera(): Camera? {
        // declaredFields covers only fields declared on CameraSource itself, and the first field
        // typed Camera wins. A null value means the camera is not open yet, and obtainCamera
        // retries.
        val fields = CameraSource::class.java.declaredFields
        for (field in fields) {
            if (field.type == Camera::class.java) {
                field.isAccessible = true
                val fieldValue = field.get(cameraSource)
                return fieldValue as? Camera
            }
        }
        return null
    }

    @SuppressLint("MissingPermission")
    fun startCamera(surfaceHolder: SurfaceHolder) {
        try {
            cameraSource.start(surfaceHolder)
            // One immediate attempt plus up to 20 delayed ones gives 21 tries over about 2
            // seconds.
            val retries = 20 // 20*100ms = 2 seconds
            obtainCamera(retries)
        } catch (e: Exception) {
            Log.e(TAG, "CameraSource start failed: ${e.message}")
        }
    }

    /**
     * Stops the CameraSource and clears the Camera reference.
     */
    fun stopCamera() {
        try {
            cameraSource.stop()
            // Cleared so the next startCamera searches again instead of returning early on the old
            // reference.
            synchronized(this) {
                camera = null
            }
        } catch (e: Exception) {
            Log.e(TAG, "CameraSource stop failed: ${e.message}")
        }
    }

    /**
     * Obtains the internal Camera instance, retrying every 100 ms on the main looper
     * while it is not yet available.
     *
     * @param retryCount Number of retries in case the Camera is not yet initialized.
     */
    fun obtainCamera(retryCount: Int) {
        synchronized(this) {
            // Ends the retry chain once a Camera is held.
            if (camera != null) return
        }

        camera = findCamera()
        if (camera != null) {
            Log.d(TAG, "Camera obtained successfully")
        } else if (retryCount > 0) {
            // Each retry passes one fewer; after the call with 0, lookup stops.
            handler.postDelayed({ obtainCamera(retryCount - 1) }, 100L)
        } else {
            Log.d(TAG, "Camera could not be obtained after retries")
        }
    }

    companion object {
        private const val TAG = "CustomCameraSource"

        /**
         * Maps zoom factors (0.6f, 3.0f, 10.0f) to normalized positions (0f, 0.5f, 1f).
         */
        val zoomLevels = mapOf(
            0.6f to 0.0f,
            3.0f to 0.5f,
            10.0f to 1.0f
        )
    }
}
