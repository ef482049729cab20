package app.request6

/**
 * A streaming log entry for the utility server's logs API; the correlation id goes with it as a
 * header (KibanaLogManager.logKibanaRequest).
 */
interface StreamingLogRequest {
    val correlationId: String
}
