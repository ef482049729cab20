package app.media

/**
 * The clip a system download is for: its id (the key of CamerasManager.activeDownloads) and the name
 * its file is saved under.
 */
class ClipItem(
    val id: String,
    val fileName: String
)
