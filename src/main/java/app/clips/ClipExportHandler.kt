/*
 * Runs as the completion callback of a clip export and first marks the download finished in the
 * adapter. For a shareable clip it re-enables the adapter and offers the exported file through a
 * share chooser. For any other clip it registers the file with the media scanner. A shareable clip
 * whose export returned no path, or whose fragment has no context, ends with the failure dialog.
 */
package app.clips

import android.content.Intent
import androidx.core.content.FileProvider
import clipmodel.ClipItem
import app.request6.VideoRequest
import app.unicorn.util.CameraUtils.CameraHelper
import com.caldeto.tc2.video.unicorn.cliplist.view.UnicornVideoClipsFragment
import java.io.File

class ClipExportHandler(
    private val fragment: UnicornVideoClipsFragment,
    private val clipItem: ClipItem
) : (VideoRequest, String?) -> Unit {

    override fun invoke(request: VideoRequest, exportedFilePath: String?) {
        val clipId = request.source.id

        // The success flag is true exactly when a file path came back.
        fragment.clipAdapter?.setDownloadFinished(
            clipId = clipId, success = exportedFilePath != null
        )

        val clipIsShareable = clipItem.shareable

        if (clipIsShareable) {
            fragment.clipAdapter?.isEnabled = true
        }

        if (exportedFilePath != null) {
            fragment.context?.let { context ->

                if (clipIsShareable) {
                    val file = File(exportedFilePath)
                    val uri =
                        FileProvider.getUriForFile(context, "com.caldeto.tc2.provider", file)
                    val intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        type = "video/mp4"
                        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        putExtra(Intent.EXTRA_STREAM, uri)
                    }

                    fragment.startActivity(Intent.createChooser(intent, null))
                } else {
                    CameraHelper.scanMediaFile(context, exportedFilePath)
                }
                // Returning here keeps a handled export from also reaching the failure dialog
                // below.
                return
            }
        }

        if (clipIsShareable) {
            fragment.showActionFailedDialog()
        }
    }
}
