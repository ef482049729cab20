package request

import app.request6.VideoRequest

/**
 * A clip download handed to the system download manager: the clip's video request and the URL
 * the file is fetched from.
 */
data class DownloadRequest(
    val videoRequest: VideoRequest,
    val url: String
)
