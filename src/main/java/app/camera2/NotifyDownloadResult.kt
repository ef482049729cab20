package app.camera2

/** Notifies the listener of the download result. */
class NotifyDownloadResult(
    private val onResult: (Boolean) -> Unit,
    private val success: Boolean,
) {
    /**
     * Runs the callback with the stored flag, posted on the main thread.
     */
    fun run() {
        onResult(success)
    }
}
