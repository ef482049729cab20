package models

/**
 * The measurements of one live-stream session, collected while it plays and sent in the
 * live-streaming and duration logs when it is hung up. Every counter and time starts at
 * [initial].
 */
class StreamMetrics(initial: Long) {
    var frameRate: Long = initial
    var packetsLost: Long = initial
    var packetsReceived: Long = initial
    var framesDropped: Long = initial
    var framesDecoded: Long = initial
    var bytesReceived: Long = initial
    var bytesSent: Long = initial
    var jitter: Long = initial

    /** Times in milliseconds since the epoch. */
    var playbackStartedAt: Long = initial
    var connectedAt: Long = initial
    var disconnectedAt: Long = initial

    /** Milliseconds from the stream request to the connection. */
    var setupDuration: Long = initial

    var networkType: String? = null
    var candidateType: String? = null
    var connectionResult: String? = null
}
