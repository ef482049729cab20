/*
 * Produces the privacy-mode and snapshot outcomes that reach callers through
 * shapShotcompletionBlock. Construction subscribes the instance to SNAPSHOTREADY events. onSuccess
 * accepts only such an event whose entity id matches the stored last sync time, cancels the
 * pending timeout and calls captureSnapshot, which asks CamerasManager for a thumbnail delivered
 * to SnapshotCallback. timeoutRunnable, run on the main-looper handler, takes the same capture
 * path if that event never arrives. Separately, onResponse and onResult report the outcome of
 * request 1072, with its enabled flag or as PrivacyModeFailure.
 */
package app.camera.setup

import android.os.Handler
import android.os.Looper
import apierror.ApiFailedException
import app.camera.model.DeviceTransactionRequest
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.utils.DispatcherType
import com.caldeto.tc2.core.utils.EventsBroadcaster
import com.caldeto.tc2.network.signalr.models.SignalREventResponse
import app.subscription.SubscriptionCallback
import app.camera2.CamerasManager
import app.models.PrivacyModeStatusModel
import models.SnapshotStatus
import app.settings2.AppSettings
import app.callback5.StreamCallback

class PrivacyModeRepository :
    SubscriptionCallback,
    StreamCallback {

    /**
     * Must be assigned right after construction: init already subscribes, and reading this
     * lateinit before it is set throws UninitializedPropertyAccessException.
     */
    internal lateinit var shapShotcompletionBlock: (PrivacyModeStatusModel) -> Unit

    init {
        EventsBroadcaster.collectEvent(
            "SNAPSHOTREADY",
            DispatcherType.IO,
            this
        )
    }

    val handler: Handler = Handler(Looper.getMainLooper())

    // Runs when no SNAPSHOTREADY event arrived in time
    val timeoutRunnable: Runnable = Runnable { captureSnapshot() }

    fun captureSnapshot() {
        val accountId = AppSettings
            .getInstance()
            .email

        val lastConfig = CamerasManager.lastConfiguration

        // Without a last camera configuration there is nothing to refresh from, so failure is
        // reported immediately.
        if (lastConfig != null) {
            CamerasManager.refreshThumbnail(
                lastConfig.lastSeenTime,
                SnapshotCallback(this),
                null,
                false
            )
        } else {
            shapShotcompletionBlock.invoke(
                PrivacyModeStatusModel(
                    null,
                    SnapshotStatus.SnapshotFailure
                )
            )
        }
    }

    override fun onResponse(response: BaseResponseModel?) {

        response?.apiKey

        // Only apiKey 1072 is handled, and that response is read as a DeviceTransactionRequest for
        // its enabled flag; all other keys are ignored.
        if (response?.apiKey == 1072) {
            shapShotcompletionBlock(
                PrivacyModeStatusModel(
                    null,
                    SnapshotStatus.Success,
                    (response as DeviceTransactionRequest).enabled
                )
            )
        }
    }

    override fun onStart() {
    }

    override fun onResult(
        requestId: Int,
        error: ApiFailedException
    ) {
        if (requestId == 1072) {
            shapShotcompletionBlock(
                PrivacyModeStatusModel(
                    null,
                    SnapshotStatus.PrivacyModeFailure
                )
            )
        }
    }

    override fun onRetry() {
    }

    override fun onError(
        requestId: Int,
        exception: Exception?
    ): Boolean {
        exception?.message
        // Returning false leaves the error unhandled here; nothing reaches the completion block
        // from this path.
        return false
    }

    override fun onCancel() {
    }

    override fun onSuccess(response: BaseResponseModel?) {

        response.toString()

        val objectType = response?.objectType
            ?: return

        if (!objectType.equals(
                "SNAPSHOTREADY",
                true
            )
        ) {
            return
        }

        if (response is SignalREventResponse) {

            val entityId = response.entityInfo
                ?.entityId
                ?: return

            if (entityId.toLong() != AppSettings.getInstance().lastSyncTime) return

            // Cancelling the timer first keeps timeoutRunnable from starting a second capture for
            // the same event.
            handler.removeCallbacks(timeoutRunnable)
            captureSnapshot()
        }
    }

    override fun onSubscribed(requestId: Int) {
    }
}
