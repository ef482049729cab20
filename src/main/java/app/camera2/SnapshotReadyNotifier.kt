/*
 * Delivers a decoded snapshot bitmap to its listener when run is called.
 */
package app.camera2

import android.graphics.Bitmap

/** Notifies decoded bitmap. */
class SnapshotReadyNotifier(
    private val onResult: (Bitmap?) -> Unit,
    private val bitmap: Bitmap,
) {
    fun run() {
        onResult(bitmap)
    }
}
