/*
 * Receives the result of the thumbnail refresh started by PrivacyModeRepository.captureSnapshot
 * and forwards it to the repository's completion block. A saved bitmap is first stored on the last
 * camera configuration, when one exists, then reported as Success; a failed save reports
 * SnapshotFailure without an image.
 */
package app.camera.setup

import android.graphics.Bitmap
import com.caldeto.tc2.core.utils.BitmapCallback
import app.camera2.CamerasManager
import app.models.PrivacyModeStatusModel
import models.SnapshotStatus

class SnapshotCallback(
    val repository: PrivacyModeRepository
) : BitmapCallback {

    override fun onImageSaved(
        bitmap: Bitmap,
        path: String
    ) {
        val lastConfig = CamerasManager.lastConfiguration

        lastConfig?.snapshot = bitmap

        repository.shapShotcompletionBlock(
            PrivacyModeStatusModel(
                bitmap,
                SnapshotStatus.Success
            )
        )
    }

    override fun onSaveFailed() {
        repository.shapShotcompletionBlock(
            PrivacyModeStatusModel(
                null,
                SnapshotStatus.SnapshotFailure
            )
        )
    }
}
