/*
 * Pairs a clip with its video URL; it has no serialization annotations.
 */
package app.request6

import app.media.ClipItem

class VideoRequest(
    val source: ClipItem,
    val videoURL: String
)
