package app.devices

/**
 * Both failure paths in DeviceListCallback call this before notifying the listener.
 */
object FailureLogger {
    private val TAG = FailureLogger::class.simpleName

    // Failures are not written anywhere.
    fun logFailure(message: String) {
    }
}
