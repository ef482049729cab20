package app.media

/**
 * The clip a system download is for: its id (the key of CamerasManager.activeDownloads), the name
 * its file is saved under and the id of the camera that recorded it.
 */
class ClipItem(
    val id: String,
    val fileName: String,
    val deviceId: Int
)
