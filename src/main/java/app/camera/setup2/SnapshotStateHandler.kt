/*
 * Applies a snapshot status to PrivacyModeFragment2's views, skipping any view the fragment does
 * not hold.
 */
package app.camera.setup2

import android.view.View
import app.models.PrivacyModeStatusModel
import models.SnapshotStatus

internal class SnapshotStateHandler(val owner: PrivacyModeFragment2) :
    Function1<PrivacyModeStatusModel, Unit> {
    override fun invoke(uiModel: PrivacyModeStatusModel) {
        uiModel.toString()
        owner.thumbnailProgressLayout?.visibility = View.GONE
        // The status image shows for every status except Success.
        owner.statusImage?.visibility = if (SnapshotStatus.Success != uiModel.status) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Success shows the snapshot, SnapshotFailure clears it, and other statuses keep the
        // current image.
        when (uiModel.status) {
            SnapshotStatus.Success -> {
                owner.snapshotImage?.setImageBitmap(uiModel.snapshotImage)
            }

            SnapshotStatus.SnapshotFailure -> {
                owner.snapshotImage?.setImageBitmap(null)
            }

            else -> {}
        }
    }
}
