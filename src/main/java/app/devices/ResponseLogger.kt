package app.devices

import okhttp3.ResponseBody

/**
 * logResponse receives the body before it is read, so logging must not consume it.
 */
internal object ResponseLogger {
    private val TAG = ResponseLogger::class.simpleName

    // Responses and messages are not written anywhere.
    fun logResponse(response: ResponseBody?) {
    }

    fun log(message: String) {
    }
}
