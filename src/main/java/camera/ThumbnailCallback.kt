/*
 * Receives the outcome of a thumbnail refresh started by CameraModel.applyDeviceDetails, writes it
 * into that model and publishes it.
 */
package camera

import android.graphics.Bitmap
import com.caldeto.tc2.core.utils.BitmapCallback
import cache.BitmapDecoder

internal class ThumbnailCallback(private val cameraModel: CameraModel) : BitmapCallback {
    /**
     * After a failed save, the thumbnail URL, the image and imageUrl are all cleared before
     * publishing.
     */
    override fun onSaveFailed() {
        cameraModel.tag
        cameraModel.model.camera?.camera?.cameraThumbnail?.url = null
        cameraModel.model.camera?.camera?.cameraThumbnail?.image = null
        cameraModel.model.imageUrl = null
        cameraModel.modelInterface.onData(cameraModel.model)
    }

    override fun onImageSaved(
        bitmap: Bitmap?,
        source: String?,
    ) {
        // The source becomes both the model's description and the camera's location; a null source
        // gives an empty description.
        cameraModel.model.camera?.camera?.cameraThumbnail?.image = BitmapDecoder.convert(bitmap)
        cameraModel.model.description = source ?: ""
        cameraModel.camera?.setLocation(source)
        cameraModel.modelInterface.onData(cameraModel.model)
        BitmapDecoder.convert(bitmap)
    }
}
