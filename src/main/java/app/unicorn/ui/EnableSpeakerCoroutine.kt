/*
 * Sends a camera control request for the live-stream speaker and reacts to the result. On success
 * it schedules a delayed follow-up on the fragment's pending handler. On failure it hides the mic
 * progress bars and shows a retry dialog. invokeSuspend must be called from a coroutine; the error
 * path moves to the main thread itself through MainScope.
 */
package app.unicorn.ui

import android.view.View
import app.request6.OperationRequest
import app.camera2.CamerasManager
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.video.unicorn.view.UnicornWatchLiveStreamFragment
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class EnableSpeakerCoroutine(
    private val request: OperationRequest,
    private val fragment: UnicornWatchLiveStreamFragment
) {
    /**
     * On success, WatchLiveRunnable mode 1 runs on pendingHandler 20000 ms later. On failure, the
     * error is shown through MainScope, which uses the main dispatcher, so views are touched on
     * the main thread.
     */
    suspend fun invokeSuspend() {
        val result = CamerasManager.controlUnicornCamera(request)
        if (result is Result.Success) {
            fragment.pendingHandler.postDelayed(
                WatchLiveRunnable(
                    fragment,
                    1
                ), 20000L
            )
        } else {
            MainScope().launch {
                ShowSpeakerErrorCoroutine(fragment).invokeSuspend()
            }
        }
    }

    inner class ShowSpeakerErrorCoroutine(private val fragment: UnicornWatchLiveStreamFragment) {
        suspend fun invokeSuspend() {
            // Both the main and the sidebar mic spinners are cleared before the dialog, so neither
            // keeps spinning behind it.
            fragment.micProgressBar?.visibility = View.GONE
            fragment.micProgressBarSidebar?.visibility = View.GONE
            // The dialog's confirm action is RetryEnableSpeakerAction, which calls the fragment's
            // static showVolumeLabel.
            fragment.showOkCancelDialog(
                R.string.unexpected_error,
                R.string.msg_delete_error,
                R.string.retry,
                block = RetryEnableSpeakerAction(fragment)
            )
        }

        inner class RetryEnableSpeakerAction(private val fragment: UnicornWatchLiveStreamFragment) :
            () -> Unit {
            override fun invoke() {
                // Retry sends the speaker request again.
                UnicornWatchLiveStreamFragment.showVolumeLabel(fragment)
            }
        }
    }

    /**
     * Zero-argument callback that sets the fragment's status to 1001 with the flag true; it holds
     * only the fragment reference.
     */
    inner class WatchErrorAction(private val fragment: UnicornWatchLiveStreamFragment) : () -> Unit {
        override fun invoke() {
            fragment.setStatus(1001, true)
        }
    }
}
