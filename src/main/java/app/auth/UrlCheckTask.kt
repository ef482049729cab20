package app.auth

import apierror.ApiFailedException
import app.callback2.RequestCallback
import app.network.NetworkCoroutine
import app.network.RetrofitClients
import app.requests.SerialRequest
import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.caldeto.tc2.core.data.model.BaseResponseModel
import exception.CacheClearedException

/**
 * Builds the Retrofit clients from the current server URLs; a missing URL is reported as a
 * CacheClearedException, success as a response under the request's api key.
 */
class UrlCheckTask(
    private val request: BaseRequestModel,
    private val serialRequest: SerialRequest,
    private val callback: RequestCallback
) : NetworkCoroutine.ResponseCallback {

    override fun request(): BaseResponseModel? {
        if (!RetrofitClients.initRetrofit()) throw CacheClearedException()
        return BaseResponseModel(request.apiKey)
    }

    override fun onSuccess(response: BaseResponseModel) {
        callback.onSuccess(response)
    }

    override fun onApiError(error: ApiFailedException?) {
        callback.onError(serialRequest.apiKey, error ?: ApiFailedException(-999, null))
    }

    override fun onFailure(error: Exception) {
        callback.onFailure(serialRequest.apiKey, error)
    }
}
