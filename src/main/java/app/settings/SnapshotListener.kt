/*
 * Feeds snapshot results back into a VideoOrientationViewModel. On success it stores the bitmap on
 * the cached configuration and the encoded bytes on the owner. Both the success and failure paths
 * clear the result, rebuild the rows and schedule showSnapshot 3000 ms later.
 */
package app.settings

import android.graphics.Bitmap
import app.camera2.CamerasManager
import cache.BitmapDecoder
import com.caldeto.tc2.core.utils.BitmapCallback

class SnapshotListener(val owner: VideoOrientationViewModel) : BitmapCallback {
    override fun onImageSaved(bitmap: Bitmap?, message: String?) {
        CamerasManager.lastConfiguration?.let { worker ->
            worker.snapshot = bitmap
        }
        val bytes = BitmapDecoder.getByteArrayFromBitmap(bitmap)
        owner.imageBytes = bytes
        owner.imageReady = false
        owner.active = false
        owner.result.value = null
        owner.buildItems()
        owner.handler.postDelayed({ owner.showSnapshot() }, 3000)
    }

    override fun onSaveFailed() {
        owner.imageReady = true
        owner.result.value = null
        owner.buildItems()
        owner.handler.postDelayed({ owner.showSnapshot() }, 3000)
    }
}
