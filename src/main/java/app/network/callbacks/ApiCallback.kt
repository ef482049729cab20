/*
 * Passes the outcome of a retried session call to a RequestCallback. Success sends an AckResponse
 * built with 1027; an API failure goes to onError and a plain message to onFailure, both keyed by
 * the request's apiKey.
 */
package app.network.callbacks

import apierror.ApiFailedException
import app.callback2.RequestCallback
import app.helper.AppHelper
import app.helper.BaseResponse
import app.network.RetryCallback
import app.request3.SessionRequest
import com.caldeto.tc2.home.data.model.response.AckResponse

class ApiCallback(
    numberOfRetries: Int,
    retryCode: IntArray,
    private val request: SessionRequest,
    private val listener: RequestCallback
) : RetryCallback<BaseResponse>(numberOfRetries, *retryCode) {

    override fun onSuccess(responseModel: BaseResponse?) {
        // The cast throws when responseModel is null, and in that case the listener is not called.
        responseModel as BaseResponse
        AppHelper.getSelectedLocationId()
        listener.onSuccess(AckResponse(1027))
    }

    override fun onFailure(error: ApiFailedException?) {
        listener.onError(request.apiKey, error)
    }

    override fun onMessage(message: String?) {
        // The message is wrapped in an Exception, which can hold a null message.
        listener.onFailure(request.apiKey, Exception(message))
    }
}
