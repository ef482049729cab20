/*
 * Pairs a required snapshot status with an optional Bitmap, which defaults to null, and a privacy
 * flag, which defaults to false.
 */
package app.models

import android.graphics.Bitmap
import models.SnapshotStatus

internal data class PrivacyModeStatusModel(
    val snapshotImage: Bitmap? = null,
    val status: SnapshotStatus,
    val privacyStatus: Boolean = false

) {
    override fun toString(): String {
        return "PrivacyModeStatusModel(snapshotImage=$snapshotImage, status=$status, privacyStatus=$privacyStatus)"
    }
}
