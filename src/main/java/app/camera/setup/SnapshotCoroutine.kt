/*
 * Starts the snapshot sequence by sending a clip-capture operation for the account through
 * CamerasManager. A successful send only arms the repository's timeout; the image itself comes
 * later from captureSnapshot, triggered by the matching event or by the timer. Any non-success
 * result reports SnapshotFailure at once and arms nothing.
 */
package app.camera.setup

import com.caldeto.tc2.core.data.model.Result
import app.camera2.CamerasManager
import app.models.PrivacyModeStatusModel
import models.SnapshotStatus
import settings.payload.ValueRequest
import app.request6.OperationRequest

class SnapshotCoroutine(
    val accountId: String,
    val repository: PrivacyModeRepository
) {

    // Requests a clip capture; on success waits up to 30 s for the SNAPSHOTREADY event
    fun run() {
        val opRequest = OperationRequest(
            1057,
            ValueRequest("snapshot"),
            "home.do.clipcapture",
            accountId
        )

        val result = CamerasManager.controlUnicornCamera(opRequest)

        if (result is Result.Success) {
            repository.handler.postDelayed(
                repository.timeoutRunnable,
                30_000
            )
        } else {
            repository.shapShotcompletionBlock.invoke(
                PrivacyModeStatusModel(
                    null,
                    SnapshotStatus.SnapshotFailure
                )
            )
        }
    }
}
