/*
 * Passes a bitmap and its timestamp string to the callback's image-saved method when run is
 * called.
 */
package app.camera2

import android.graphics.Bitmap
import com.caldeto.tc2.core.utils.BitmapCallback

class UnicornSnapshotNotifier(
    private val callback: BitmapCallback,
    private val bitmap: Bitmap,
    private val timestamp: String,
) {
    fun run() {
        callback.onImageSaved(bitmap, timestamp)
    }
}
