package app.request6

/**
 * Which streaming log a StreamingLogRequest is: live streaming, clip scrubbing, or the duration of
 * a live stream. Each goes to its own logs path.
 */
enum class StreamingLogType {
    LIVESTREAMING,
    SCRUBBING,
    DURATION
}
