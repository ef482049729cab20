/*
 * Adapts Retrofit callbacks to ResponseCallback. I/O failures are retried up to maxRetries by
 * re-enqueueing a clone of the call, and every other outcome ends in exactly one onFailure,
 * onMessage or onSuccess. The request's CorrelationId header is attached to reported errors and to
 * successful bodies of type UnicornBaseResponseModel. The same instance is the callback for every
 * clone, so retryCount counts retries across the whole chain.
 */
package callback

import app.network.ResponseCallback
import apierror.ApiDetailedException
import apierror.ApiErrorBody
import com.caldeto.tc2.core.data.model.UnicornBaseResponseModel
import json.JsonParser
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class RetryCallback<T> : Callback<T>, ResponseCallback<T> {

    val maxRetries: Int
    var retryCount: Int = 0

    constructor(maxRetries: Int) {
        this.maxRetries = maxRetries
    }

    /**
     * Retries timeouts and other I/O failures. Any other error is reported
     * with its correlation id when the request carries one, otherwise
     * only its message is reported.
     */
    override fun onFailure(call: Call<T>, error: Throwable) {
        if (error is SocketTimeoutException) {
            retry(call, error)
        } else if (error is IOException) {
            retry(call, error)
        } else {
            val exception: ApiDetailedException
            val correlationId = call.request().header("CorrelationId")
            when (correlationId != null) {
                true -> {
                    exception = ApiDetailedException(-999, error.message)
                    exception.detail = correlationId
                    onFailure(exception)
                }
                false -> onMessage(error.message)
            }
        }
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // RETRIEVING THE CORRELATION ID
        val correlationId = call.request().header("CorrelationId")
        // && binds tighter than ||, so a 500 fails and a 200 with a null body fails, but a 204
        // with a null body succeeds.
        if (!response.isSuccessful || response.body() == null && response.code() != HttpURLConnection.HTTP_NO_CONTENT) {
            val apiError = ApiDetailedException(
                    response.raw().networkResponse()?.code() ?: -999,
                    response.raw().networkResponse()?.message())
            apiError.detail = correlationId
            try {
                val errorBody: String? = response.errorBody()?.string()
                val errorResponse: ApiErrorBody? = JsonParser().fromJson(ApiErrorBody::class.java, errorBody)
                if (errorResponse != null) {
                    apiError.errorInfo = errorResponse
                }
                onFailure(apiError)
            } catch (e: Exception) {
                e.printStackTrace()
                onFailure(apiError)
            }
        } else {
            val body = response.body()
            if (body is UnicornBaseResponseModel) {
                body.correlationId = correlationId
            }
            // body can be null here, for a 204 with no content.
            onSuccess(body)
        }
    }

    /**
     * With maxRetries 2, the first two I/O failures each enqueue a clone and the third sends
     * e.message to onMessage. retryCount is not reset anywhere, so once the budget is spent this
     * instance reports later I/O failures at once.
     */
    fun retry(call: Call<T>, e: Throwable) {
        if (retryCount < maxRetries) {
            call.clone().enqueue(this)
            retryCount++
        } else {
            onMessage(e.message)
        }
    }

}
