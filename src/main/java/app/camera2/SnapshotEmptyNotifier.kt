package app.camera2

import android.graphics.Bitmap

/** Notifies the listener without a bitmap. */
class SnapshotEmptyNotifier(
    private val onResult: (Bitmap?) -> Unit,
) {
    /**
     * A null bitmap tells the listener that no snapshot is available.
     */
    fun run() {
        onResult(null)
    }
}
