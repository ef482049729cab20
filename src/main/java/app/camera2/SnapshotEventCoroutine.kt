/*
 * Fetches the snapshot for an event and serial number and reports the outcome to a RequestCallback
 * on the main dispatcher. Results that are neither Success nor Error produce no callback.
 */
package app.camera2

import app.callback2.RequestCallback
import apierror.ApiFailedException
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.data.model.Result
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class SnapshotEventCoroutine(
    private val eventId: Long,
    private val serialNumber: String,
    private val callback: RequestCallback
) {

    suspend fun execute() {
        val result = CamerasManager.instance.fetchUnicornSnapshot(eventId, serialNumber)
        when (result) {
            is Result.Success -> {
                // MainScope runs the callback on Dispatchers.Main, and execute returns without
                // waiting for it.
                MainScope().launch {
                    callback.onSuccess(result.data as BaseResponseModel)
                }
            }
            is Result.Error -> {
                MainScope().launch {
                    // The error code is passed as 57. The exception is forwarded only when it is
                    // an ApiFailedException; otherwise null is passed.
                    callback.onError(57, result.exception as? ApiFailedException)
                }
            }
            else -> {}
        }
    }
}
