package notifications

import android.content.Context
import androidx.core.app.NotificationCompat
import com.caldeto.tc2.R

/**
 * The progress notification of a clip download, posted on the clip download channel.
 */
object ClipDownloadNotification {

    private const val CHANNEL_ID = "clip_download_channel"

    /** Progress 0 to 100; the notification stays while the download runs. */
    @JvmStatic
    fun createBuilder(progress: Int, context: Context, clipName: String): NotificationCompat.Builder =
        NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(clipName)
            .setContentText(context.getString(R.string.downloading_clip, progress))
            .setProgress(100, progress, false)
            .setOnlyAlertOnce(true)
            .setOngoing(progress < 100)
            .setPriority(NotificationCompat.PRIORITY_LOW)
}
