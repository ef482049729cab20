package app.camera2

import apierror.ApiFailedException
import callback.RetryCallback
import okhttp3.ResponseBody

/**
 * Answer of a snooze deletion for one camera: on success the snooze list is loaded again, so the
 * camera shows its notifications as on, and the listener hears true; a failure gives false.
 */
class DeleteSnoozeCallback(
    maxRetries: Int,
    val deviceId: Long,
    private val listener: CamerasManager.BoolResultListener
) : RetryCallback<ResponseBody>(maxRetries) {

    override fun onSuccess(response: ResponseBody?) {
        listener.onResult(true)
        CamerasManager.fetchSnoozeDevices()
    }

    override fun onFailure(apiFailedException: ApiFailedException?) {
        listener.onResult(false)
    }

    override fun onMessage(message: String?) {
        listener.onResult(false)
    }
}
