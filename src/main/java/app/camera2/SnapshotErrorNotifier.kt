package app.camera2

import android.graphics.Bitmap

/** Notifies the listener without a bitmap. */
class SnapshotErrorNotifier(
    private val onResult: (Bitmap?) -> Unit,
) {
    /**
     * Reports failure as null, the same as the empty case.
     */
    fun run() {
        onResult(null)
    }
}
