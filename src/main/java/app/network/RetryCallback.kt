package app.network

import apierror.ApiFailedException
import app.helper.BaseResponse
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * Retrofit callback that retries on timeouts, I/O errors and the supplied result codes.
 */
abstract class RetryCallback<T : BaseResponse?>(
    val maxRetries: Int,
    vararg val retryCodes: Int
) : Callback<T>,
    ResponseCallback<T> {
    /**
     * One instance is enqueued again on every retry, so this count covers timeouts, I/O errors and
     * result-code retries together and is never reset.
     */
    var retryCount = 0


    /**
     * isSuccessful response results
     */
    open fun isSuccessfulResult(response: Response<T>?): Boolean {
        // Success needs HTTP 2xx, a non-null body and resultCode 0; anything else goes down the
        // retry or failure path.
        return (response != null && response.isSuccessful
                && response.body() != null && response.body()!!
            .resultCode == 0)
    }

    /**
     * Retries the call until maxRetries is reached, then reports the error message.
     *
     * @param call
     * @param error
     */
    fun retry(call: Call<T>, error: Throwable) {
        if (retryCount < maxRetries) {
            // A Retrofit Call can run only once, so a clone is enqueued with this same callback.
            call.clone().enqueue(this)
            retryCount++
        } else {
            // With maxRetries 0 no retry happens; once the limit is hit, only the last error's
            // message is reported.
            onMessage(error.message)
        }
    }

    /**
     * Retries on timeouts and I/O errors, other errors are reported.
     *
     * @param call
     * @param error
     */
    final override fun onFailure(call: Call<T>, error: Throwable) {
        // SocketTimeoutException is an IOException, so both branches retry the same way.
        if (error is SocketTimeoutException) {
            //Retry
            retry(call, error)
        } else if (error is IOException) {
            //Retry
            retry(call, error)
        } else {
            onMessage(error.message)
        }
    }

    /**
     * The overridden onResponse of Callback that needs to checked the
     * retry codes from API or any custom codes, added retry codes
     * through param
     *
     * @param call
     * @param response
     */
    final override fun onResponse(call: Call<T>, response: Response<T>) {
        if (isSuccessfulResult(response)) {
            onSuccess(response.body())
        } else {
            val responseContainer = response.body()
            // Check for retry on supplied codes
            if (responseContainer != null) {
                val retryResult = responseContainer.resultCode
                // A matching code retries only while the budget lasts; otherwise the body's code
                // and data are reported.
                if (retryCount < maxRetries) {
                    for (code in retryCodes) {
                        if (retryResult == code) {
                            call.clone().enqueue(this)
                            retryCount++
                            return
                        }
                    }
                }
                // Routed through onFailure, so it passes the same type checks as transport errors.
                onFailure(ApiFailedException(responseContainer.resultCode, responseContainer.resultData))
            } else {
                // parse the error body: errorCode, falling back to status
                if (response.errorBody() != null) {
                    // A body that is not JSON, or cannot be read, falls into the catch and reports
                    // -999.
                    try {
                        val error =
                            JSONObject(response.errorBody()!!.string())
                        // Both keys must be present, even if errorCode is later unusable.
                        if (!error.has("errorCode") || !error.has("message")) {
                            onFailure(ApiFailedException(-999, "Unknown error"))
                        } else {
                            // A blank, literal "null" or non-numeric errorCode falls back to
                            // status; {"errorCode":"E12","status":"401"} gives 401.
                            val errorCode = error.optString("errorCode", null)
                            var status =
                                if (errorCode.isNullOrBlank() || errorCode == "null") null else errorCode.toIntOrNull()

                            // fall back to status
                            if (status == null) {
                                val errorStatus = error.optString("status", "0")
                                // A missing or non-numeric status becomes 0.
                                status = errorStatus.toIntOrNull() ?: 0
                            }
                            val message = error.optString("message", "Unknown error")
                            onFailure(ApiFailedException(status, message))
                        }
                    } catch (e: Exception) {
                        onFailure(ApiFailedException(-999, "Unknown error"))
                    }
                } else {
                    onFailure(ApiFailedException(-999, "Unknown error"))
                }
            }
        }
    }
}
