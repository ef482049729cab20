/*
 * Handles the completion broadcast for one tracked download: it ignores other ids, removes the
 * download's entry from the shared CamerasManager.activeDownloads under a lock, reads the final
 * row from DownloadManager and reports through the callbacks. Each branch after acceptance ends in
 * one completionCallback launched on MainScope, with a local path only on success and null
 * otherwise.
 */
package com.caldeto.tc2.home.card.camera.data

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.camera2.CamerasManager

import app.request6.VideoRequest as OmniEntry

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import app.video.KibanaLogManager

/**
 * Dynamically-registered [BroadcastReceiver] that listens for completion of a
 * single [DownloadManager] task and unregisters itself once the broadcast for
 * that download arrives.
 */
class DownloadReceiver(
    private val pendingKey: String,
    private val downloadId: Long,
    private val context: Context,
    private val downloadManager: DownloadManager,
    private val progressCallback: ((progress: Int, downloaded: Long, total: Long) -> Unit)?,
    private val omnieye: OmniEntry,
    private val completionCallback: (OmniEntry, String?) -> Unit
) : BroadcastReceiver() {

    /**
     * Set on the first matching broadcast, so a repeated delivery for the same id does nothing
     * further.
     */
    private var handled = false

    override fun onReceive(ctx: Context, downloadIntent: Intent?) {
        val completedId = downloadIntent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) ?: -1L
        if (completedId != downloadId || handled) return
        handled = true

        // Unregistering first stops further deliveries; an exception here is swallowed so the
        // result is still reported.
        try { context.unregisterReceiver(this) }
        catch (e: Exception) { /* failure to unregister is ignored */ }

        synchronized(CamerasManager.activeDownloads) {
            CamerasManager.activeDownloads.remove(pendingKey)
        }

        val cursor = downloadManager.query(DownloadManager.Query().setFilterById(downloadId))
        if (cursor != null && cursor.moveToFirst()) {
            val statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
            val status = if (statusIndex >= 0) cursor.getInt(statusIndex) else -1
            when (status) {
                DownloadManager.STATUS_SUCCESSFUL -> {
                    val uriIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)
                    val localUri = if (uriIndex >= 0) cursor.getString(uriIndex) else null
                    val localPath = localUri?.let { android.net.Uri.parse(it).path }
                    // Progress is forced to 100 with zero byte counts because the final sizes are
                    // not read here.
                    progressCallback?.invoke(100, 0L, 0L)
                    KibanaLogManager.logSuccess(
                        "CLIP_DOWNLOAD", omnieye.source.deviceId.toString()
                    )
                    MainScope().launch {
                        completionCallback(omnieye, localPath)
                    }
                }
                DownloadManager.STATUS_FAILED -> {
                    val reasonIndex = cursor.getColumnIndex(DownloadManager.COLUMN_REASON)
                    val reason = if (reasonIndex >= 0) cursor.getInt(reasonIndex) else -1
                    // For example, a reason of 404 gives "DOWNLOAD_FAILED_REASON_404", and a
                    // missing column gives the suffix -1.
                    val reasonString = "DOWNLOAD_FAILED_REASON_$reason"
                    KibanaLogManager.logEventWithDefaults(
                        name = "CLIP_DOWNLOAD",
                        time = omnieye.source.deviceId.toString(),
                        result = reasonString,
                    )
                    MainScope().launch {
                        completionCallback(omnieye, null)
                    }
                }
                else -> {
                    MainScope().launch {
                        completionCallback(omnieye, null)
                    }
                }
            }
        } else {
            // A null cursor or no row for the id is also reported with a null path.
            MainScope().launch {
                completionCallback(omnieye, null)
            }
        }
        cursor?.close()
    }
}
