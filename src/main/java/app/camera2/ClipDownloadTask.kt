/*
 * Holds one download's id, file name and progress callback, and its suspend download passes them
 * to CamerasManager.instance.waitForDownload.
 */
package app.camera2

import android.content.Context

internal class ClipDownloadTask(
    private val context: Context,
    private val downloadId: Long,
    private val fileName: String,
    private val progressCallback: (Int, Long, Long) -> Unit
) {
    suspend fun download() {
        CamerasManager.instance.waitForDownload(context, downloadId, fileName, progressCallback);
    }
}
