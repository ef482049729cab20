/*
 * Gets a clip URL for a device through CamerasManager and turns the Result into one call on the
 * RequestCallback.
 */
package app.camera2

import apierror.ApiFailedException
import app.callback2.RequestCallback
import app.coroutines.CoroutineScopes
import com.caldeto.tc2.core.data.model.Result
import kotlinx.coroutines.launch

class SkyBellClipUrlFetcher(
    private val deviceId: Long,
    private val deviceSerial: String,
    private val callback: RequestCallback
) {
    /**
     * Success passes the data to onSuccess. Error passes 57 and the exception only if it is an
     * ApiFailedException, otherwise null. Any other Result calls onFailure with an empty
     * Exception. Each callback is launched on the default scope, so fetch does not wait for it.
     */
    suspend fun fetch() {
        val instance = CamerasManager.instance
        val result = instance.getClipUrl(deviceId, deviceSerial)

        when (result) {
            is Result.Success -> CoroutineScopes.defaultScope().launch {
                callback.onSuccess(result.data)
            }
            is Result.Error -> CoroutineScopes.defaultScope().launch {
                callback.onError(57, result.exception as? ApiFailedException)
            }
            else -> CoroutineScopes.defaultScope().launch {
                callback.onFailure(57, Exception())
            }
        }
    }
}
