/*
 * Runs a caller-supplied blocking request on the IO dispatcher from a main-thread scope and
 * reports the outcome through ResponseCallback. execute launches the coroutine; executeRequest
 * resets the retry count and turns thrown exceptions into the shared error field; performRequest
 * retries socket timeouts and missing results up to maxRetries; handleResult reads error and the
 * response to pick a callback. retryCount and error belong to the instance, so overlapping execute
 * calls on one instance share them.
 */
package app.network

import apierror.ApiFailedException
import apierror.ResultCodeException
import apierror.ResultNotReceivedException
import app.adapter.AppConfig
import com.caldeto.tc2.core.data.model.BaseResponseModel
import java.io.IOException
import java.net.SocketTimeoutException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NetworkCoroutine(maxRetries: Int, callback: ResponseCallback) {
    private val scope: CoroutineScope = MainScope()
    private var exceptionHandler: CoroutineExceptionHandler? = null
    private var retryCount = 0
    private var maxRetries = 0
    private lateinit var callback: ResponseCallback
    private var error: Exception? = null

    init {
        this.maxRetries = maxRetries
        this.callback = callback
        // Registered under CoroutineExceptionHandler's key, so the launched coroutine uses it for
        // uncaught exceptions.
        exceptionHandler = ExceptionHandler(CoroutineExceptionHandler)
    }

    /**
     * request runs on an IO thread and may be called several times when retries happen; the other
     * methods run on the main scope.
     */
    interface ResponseCallback {
        fun onApiError(error: ApiFailedException?)
        @Throws(Exception::class)
        fun request(): BaseResponseModel?
        fun onSuccess(response: BaseResponseModel)
        fun onFailure(error: Exception)
    }

    object MaintenanceCheck {
        /**
         * True in demo mode or whenever forceMaintenance has been set.
         */
        @JvmStatic
        fun isMaintenanceMode(): Boolean = AppConfig.mode == AppConfig.MODE_DEMO || forceMaintenance
    }

    fun execute(async: Boolean) {
        // Both branches suspend until executeRequest returns on Dispatchers.IO, so handleResult
        // runs on the main scope only after the request has finished.
        scope.launch(exceptionHandler!!) {
            // Cleared so a failure from an earlier run on this instance is not reported again.
            error = null
            val response: BaseResponseModel?
            if (!async) {
                response = async(Dispatchers.IO) {
                    executeRequest(this@NetworkCoroutine)
                }.await()
            } else {
                response = withContext(Dispatchers.IO) {
                    executeRequest(this@NetworkCoroutine)
                }
            }
            handleResult(this@NetworkCoroutine,response)
        }
    }

    /**
     * Each retry recurses and shares retryCount across both caught exception types, so one timeout
     * followed by one missing result uses two retries; other exceptions propagate to
     * executeRequest.
     */
    private fun performRequest(): BaseResponseModel? {
        var response: BaseResponseModel? = null
        try {
            response = callback?.request()
        } catch (errorSocketTimeout: SocketTimeoutException) {
            // With maxRetries 0 the first timeout is recorded at once and the method returns null.
            response = if (retryCount < maxRetries) {
                retryCount++
                performRequest()
            } else {
                error = errorSocketTimeout
                null
            }
        } catch (exc: ResultNotReceivedException) {
            Thread.sleep(0)
            // With maxRetries 2, a missing result allows three calls before
            // ApiFailedException(0, null) is recorded.
            response = if (retryCount < maxRetries) {
                retryCount++
                performRequest()
            } else {
                error = ApiFailedException(0, null)
                null
            }
        }
        return response
    }

    class ExceptionHandler(key: CoroutineContext.Key<*>) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler{
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.localizedMessage
        }
    }

    companion object{
        @JvmField
        var forceMaintenance: Boolean = false
        /**
         * retryCount is reset here, so each execute call gets the full retry allowance; on any
         * caught exception the response stays null and the exception goes to error.
         */
        private fun executeRequest(networkCoroutineInstance:NetworkCoroutine): BaseResponseModel? {
            var response: BaseResponseModel? = null
            networkCoroutineInstance.retryCount = 0
            try {
                response = networkCoroutineInstance?.performRequest()
            } catch (error: IOException) {
                networkCoroutineInstance.error = error as Exception
            } catch (apiError: ApiFailedException) {
                // A -102 result code is converted, so handleResult routes it through onFailure
                // instead of onApiError.
                if (apiError.resultCode == -102) {
                    networkCoroutineInstance.error = ResultCodeException(apiError.resultCode)
                } else {
                    networkCoroutineInstance.error = apiError
                }
            } catch (resultCodeError: ResultCodeException) {
                networkCoroutineInstance.error = resultCodeError
            } catch (exception: Exception) {
                networkCoroutineInstance.error = exception
            }
            return response
        }

        /**
         * Success needs no error and a non-null response; a stored error reaches a callback only
         * when AppConfig.mode is 2001, otherwise no callback runs. Example: an ApiFailedException
         * in mode 2001 reaches onApiError, and the same error in another mode is dropped.
         */
        private fun handleResult(networkCoroutineInstance: NetworkCoroutine,response: BaseResponseModel?) {
            val error= networkCoroutineInstance.error
            var callback=networkCoroutineInstance.callback
            if(error == null && response != null) {
                callback?.onSuccess(response)
                return
            } else if(error != null) {
                if (error is IOException) {
                    error.toString()
                    if (AppConfig.mode == 2001) {
                        callback?.onFailure(error)
                    }
                } else if (error is ResultCodeException) {
                    if (AppConfig.mode == 2001) {
                        callback?.onFailure(error)
                        error.toString()
                    }
                } else if (error is ApiFailedException) {
                    if (AppConfig.mode == 2001) {
                        callback?.onApiError(error)
                    }
                    error.toString()
                } else{
                    error.toString()
                    if(AppConfig.mode == 2001) {
                        callback?.onFailure(error)
                    }

                }
            } else {
                // No error but a null response is reported as a NullPointerException whatever the
                // mode.
                callback?.onFailure(
                    NullPointerException(
                        "Fetched response is null"
                    )
                )
            }
        }
    }
}
