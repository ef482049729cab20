/*
 * Receives the thumbnail requested by DetectionAreasViewModel.load and rebuilds that model's rows
 * with the new state.
 */
package app.settings

import android.graphics.Bitmap
import app.camera2.CamerasManager
import cache.BitmapDecoder
import com.caldeto.tc2.core.utils.BitmapCallback

class SnapshotCallback(private val viewModel: DetectionAreasViewModel) :
    BitmapCallback {
    override fun onSaveFailed() {
        // A failure leaves snapshotBytes unchanged; only the loading flag given to the snapshot
        // row changes.
        viewModel.loading = true
        with(viewModel) {
            result.value = null
            buildAreaItems()
        }
    }

    override fun onImageSaved(snapshot: Bitmap?, outputFile: String?) {
        // Caches the bitmap on the shared configuration before converting it to the bytes the
        // snapshot row shows.
        CamerasManager.lastConfiguration?.snapshot = snapshot
        viewModel.snapshotBytes = BitmapDecoder.getByteArrayFromBitmap(snapshot)
        with(viewModel) {
            loading = false
            result.value = null
            buildAreaItems()
        }
    }
}
