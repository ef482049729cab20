/*
 * Runs one clip download as a foreground WorkManager job. It reads the clip's inputs, posts a
 * progress notification, then hands the transfer to CamerasManager's system-download call and
 * suspends until that call's completion callback resumes it. Progress, completion, failure and
 * cancellation are each reported to ClipDownloadManager, whose activeDownloads map and state flow
 * are updated when the work starts. Stopping is checked after the download returns and again in
 * catch and finally, and the cleanedUp flag keeps cleanupDownload to a single run.
 */
package com.caldeto.tc2.video.unicorn.download

import android.app.DownloadManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.camera2.CamerasManager
import download.ClipDownloadManager
import notifications.ClipDownloadNotification
import request.DownloadRequest
import app.request6.VideoRequest
import app.media.ClipItem
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class ClipDownloadWorker(
    val context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    companion object {
        private const val DOWNLOAD_CHANNEL_ID = "clip_download_channel"
    }

    /**
     * Set by the first cleanupDownload call. Later calls return at once, so the file delete and
     * the cancel notice happen once per worker.
     */
    private var cleanedUp = false

    override suspend fun doWork(): Result {
        // A missing clip_id, video_url or file_path fails the work before any notification or
        // state is published. Other keys fall back to defaults; userId is read from "device_id"
        // and deviceId from "media_id".
        val clipId = inputData.getString("clip_id") ?: return Result.failure()
        val clipName = inputData.getString("clip_name") ?: "Video Clip"
        val downloadUrl = inputData.getString("video_url") ?: return Result.failure()
        val fileName = inputData.getString("file_path") ?: return Result.failure()
        val userId = inputData.getInt("device_id", 0)
        val deviceId = inputData.getString("media_id") ?: ""
        val isSharedUser = inputData.getBoolean("is_share", false)
        val position = inputData.getInt("position", -1)

        // Low importance keeps the frequent progress updates silent.
        val channel = NotificationChannel(
            DOWNLOAD_CHANNEL_ID,
            "Clip Downloads",
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = "Notifications for video clip downloads"
            setShowBadge(false)
        }
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)

        // Derives a per-clip notification id that is used for the foreground notice, progress
        // updates and cancel alike. For example, a clip id whose hash is 5 gets id 10005.
        val notificationId = clipId.hashCode() + 10000
        WorkManager.getInstance(context).createCancelPendingIntent(id)
        val notification = ClipDownloadNotification.createBuilder(0, context, clipName).build()
        // Promotes the worker to the foreground with the 0% notification before the long transfer
        // begins.
        setForeground(ForegroundInfo(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC))

        val downloadState = ClipDownloadManager.DownloadState(
            clipId = clipId,
            clipName = clipName,
            position = position,
            status = ClipDownloadManager.DownloadStatus.IN_PROGRESS
        )
        // Marks the clip IN_PROGRESS, then publishes a copied snapshot of the map, so observers
        // never hold the live mutable map.
        ClipDownloadManager.activeDownloads[clipId] = downloadState
        ClipDownloadManager._downloadStates.value = ClipDownloadManager.activeDownloads.toMap()

        return try {
            showProgress(0, notificationId, clipName)

            val result = startDownload(
                clipId = clipId,
                clipName = clipName,
                downloadUrl = downloadUrl,
                notificationId = notificationId
            )

            // A stopped worker can come back with a failed result from the callback's stop branch.
            // Cleanup then deletes the target file and reports a cancel instead of a failure.
            if (isStopped) {
                cleanupDownload(notificationId, clipId, fileName)
                return Result.failure()
            }

            // Success needs both the flag and a path. The notification is removed before
            // completion is reported.
            if (result.success && result.filePath != null) {
                val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                nm.cancel(notificationId)
                ClipDownloadManager.notifyDownloadCompleted(userId, position, clipId, result.filePath, deviceId, isSharedUser)
                Result.success()
            } else {
                val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                nm.cancel(notificationId)
                ClipDownloadManager.notifyDownloadFailed(position, clipId)
                Result.failure()
            }
        } catch (e: Exception) {
            e.message
            notificationManager.cancel(notificationId)
            // Cancelling the suspended download throws here while the worker is stopped, so that
            // case is routed to cleanup. Any other error is reported as a failure.
            if (isStopped) {
                cleanupDownload(notificationId, clipId, fileName)
            } else {
                ClipDownloadManager.notifyDownloadFailed(position, clipId)
            }
            Result.failure()
        } finally {
            // This can run after the catch or stop branch has already cleaned up; cleanupDownload
            // then does nothing, so observers get a single cancel notice.
            if (isStopped) {
                cleanupDownload(notificationId, clipId, fileName)
            }
        }
    }

    /**
     * The file is deleted only if it exists, and delete errors are swallowed so the cancel notice
     * is still sent.
     */
    private fun cleanupDownload(
        notificationId: Int,
        clipId: String,
        filePath: String?
    ) {
        if (cleanedUp) return
        cleanedUp = true
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.cancel(notificationId)
        filePath?.let {
            try {
                File(it).takeIf { file -> file.exists() }?.delete()
            } catch (e: Exception) {
                e.message
            }
        }
        ClipDownloadManager.notifyDownloadCancelled(clipId)
    }

    private suspend fun startDownload(
        clipId: String,
        clipName: String,
        downloadUrl: String,
        notificationId: Int
    ) = suspendCancellableCoroutine<DownloadResult> { continuation ->
        val finished = booleanArrayOf(false)
        // Marks the call finished so late callbacks cannot resume the continuation again, and
        // drops the still-queued system download.
        continuation.invokeOnCancellation {
            finished[0] = true
            removeQueuedDownload(clipId)
        }
        var lastUpdateTime = 0L
        // Starting at -1 lets the first report through, even 0. The sequence 0, 0, 5 gives two
        // updates.
        var lastPercent = -1

        val videoRequest = VideoRequest(
            source = ClipItem(id = clipId, fileName = clipName, deviceId = inputData.getInt("device_id", 0)),
            videoURL = downloadUrl
        )
        val downloadRequest = DownloadRequest(videoRequest, downloadUrl)

        // Only changed percentages are forwarded, and nothing is forwarded after completion or a
        // stop.
        val onProgress: (Int) -> Unit = { percent ->
            if (!finished[0] && !isStopped && percent != lastPercent) {
                lastPercent = percent
                lastUpdateTime = System.currentTimeMillis()
                showProgress(percent, notificationId, clipName)
                ClipDownloadManager.notifyDownloadProgress(percent, clipId)
            }
        }

        CamerasManager.downloadUnicornClipWithSystemDownloadManager(
            context,
            downloadRequest,
            onProgress
        ) { request: DownloadRequest, path: String? ->
            if (!finished[0] && !isStopped) {
                // Set the flag before resuming, because the continuation may be resumed only once
                // and a second resume throws IllegalStateException. Later callbacks see the flag
                // and do nothing.
                finished[0] = true
                // Forces 100% before resuming, so the notification and observers show completion
                // even if the last progress step was lower.
                if (path != null) {
                    showProgress(100, notificationId, clipName)
                    ClipDownloadManager.notifyDownloadProgress(100, clipId)
                    continuation.resume(DownloadResult(success = true, filePath = path))
                } else {
                    // A null path from the download call counts as failure.
                    continuation.resume(DownloadResult(success = false, filePath = null))
                }
            } else if (isStopped) {
                // The stop branch resumes at most once, with a failure. doWork then sees isStopped
                // and runs cleanup.
                if (!finished[0]) {
                    finished[0] = true
                    // Remove the system download that is still queued for this clip
                    removeQueuedDownload(clipId)
                    continuation.resume(DownloadResult(success = false, filePath = null))
                }
            }
        }
    }

    /**
     * Looks up the system download id that CamerasManager stores per clip, then removes it from
     * DownloadManager and from the map while holding the map's lock. A clip with no entry is left
     * alone.
     */
    private fun removeQueuedDownload(clipId: String) {
        val downloads = CamerasManager.activeDownloads
        synchronized(downloads) {
            downloads[clipId]?.let { downloadId ->
                val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                downloadManager.remove(downloadId)
                downloads.remove(clipId)
            }
        }
    }

    private fun showProgress(progress: Int, notificationId: Int, clipName: String) {
        // Once stopped, no update is posted, so a late progress callback cannot bring back a
        // notification that cleanup cancelled.
        if (isStopped) return
        WorkManager.getInstance(context).createCancelPendingIntent(id)
        val notification = ClipDownloadNotification.createBuilder(progress, context, clipName).build()
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(notificationId, notification)
        // Also exposes the percentage as worker progress under the "progress" key for WorkManager
        // observers.
        setProgressAsync(workDataOf("progress" to progress))
    }

    /**
     * Result of startDownload. doWork treats it as a success only when filePath is non-null as
     * well.
     */
    data class DownloadResult(
        val success: Boolean,
        val filePath: String?
    )
}
