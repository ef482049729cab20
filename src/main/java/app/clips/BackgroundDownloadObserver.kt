/*
 * Mirrors the background download of one clip into the clip list screen by collecting the download
 * manager's shared state map and reacting only to the entry for this request's clip id. run builds
 * a collector from the same request and fragment and suspends while that collection lasts. Each
 * emission goes through emit, which updates the adapter's progress flags and, once the file is
 * complete, either opens a share chooser for it or hands it to the media scanner. Failures on a
 * share request end in the fragment's failure dialog.
 */
package app.clips

import android.content.Intent
import androidx.core.content.FileProvider
import clipmodel.ClipStream
import app.unicorn.util.CameraUtils
import com.caldeto.tc2.video.unicorn.cliplist.view.UnicornVideoClipsFragment
import download.ClipDownloadManager
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

class BackgroundDownloadObserver(private val request: ClipStream, private val fragment: UnicornVideoClipsFragment) {
    /**
     * Every emission is handled again in full, so a map that keeps reporting COMPLETED for this
     * clip repeats the completion work, including the share chooser.
     */
    class BackgroundDownloadCollector(private val request: ClipStream, private val fragment: UnicornVideoClipsFragment) : FlowCollector<Map<String, ClipDownloadManager.DownloadState>> {
        override suspend fun emit(value: Map<String, ClipDownloadManager.DownloadState>) {
            val clipId = request.clipId
            // A missing entry gives a null status, which falls to the empty else branch and
            // changes nothing.
            var state = value[clipId]
            when (state?.status) {
                ClipDownloadManager.DownloadStatus.IN_PROGRESS -> {
                    var adapter = fragment.clipAdapter
                    if (adapter != null) {
                        adapter.setDownloadInProgress(clipId, true)
                    }
                }

                ClipDownloadManager.DownloadStatus.COMPLETED -> {
                    var adapter = fragment.clipAdapter
                    if (adapter != null) {
                        adapter.setDownloadFinished(clipId, true)
                    }
                    var isShare = request.isShare
                    if (isShare) {
                        var shareAdapter = fragment.clipAdapter
                        if (shareAdapter != null) {
                            shareAdapter.isEnabled = true
                        }
                    }
                    var filePath = state?.filePath
                    if (filePath != null) {
                        var context = fragment.context
                        // Stays null only when the fragment has no context, and serves as the flag
                        // checked below.
                        var result: Unit? = null
                        if (context != null) {
                            if (isShare) {
                                var file = File(filePath)
                                // The file is exposed through a content URI from this FileProvider
                                // authority, and the read grant flag lets the app picked in the
                                // chooser open it.
                                var uriFor = FileProvider.getUriForFile(context, "com.caldeto.tc2.provider", file)
                                Intent(Intent.ACTION_SEND).apply {
                                    this.setType("video/mp4")
                                    this.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    this.putExtra(Intent.EXTRA_STREAM, uriFor)
                                    fragment.startActivity(Intent.createChooser(this, null))
                                }
                            } else {
                                CameraUtils.CameraHelper.scanMediaFile(context, filePath)
                            }
                            result = Unit
                        }
                        // Sharing needs a context; report the failure when it is gone
                        if (result == null && request.isShare) {
                            fragment.showActionFailedDialog()
                        }
                    }
                }

                ClipDownloadManager.DownloadStatus.FAILED -> {
                    fragment.clipAdapter?.setDownloadFinished(clipId, false)
                    if (request.isShare) {
                        fragment.showActionFailedDialog()
                    }
                }

                ClipDownloadManager.DownloadStatus.CANCELLED -> {
                    // Cancellation clears the progress like a failure does but shows no dialog,
                    // even for a share request.
                    fragment.clipAdapter?.setDownloadFinished(clipId, false)
                }

                else -> {
                }
            }
        }
    }

    suspend fun run() {
        ClipDownloadManager.downloadStates.collect(BackgroundDownloadCollector(request, fragment))
    }
}
