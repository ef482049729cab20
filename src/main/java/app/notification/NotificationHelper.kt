/*
 * Builds and posts Android notifications for incoming events, picking a sound, a channel, a tap
 * target and extra alert behaviour from the event type id (etid) and category id (ecid). Each show
 * method follows the same order: chooseSound stores the sound in the shared soundUri field,
 * createChannel registers the channel with that sound, and a launch PendingIntent is built. The
 * notification is then built and passed to applyAlerts. Old notifications are trimmed, the new one
 * is posted, and updateSummary refreshes the group summary. Because soundUri is an instance field
 * on a shared instance, chooseSound and createChannel must run in that order within one call.
 */
package app.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.service.notification.StatusBarNotification
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.cache.CommonCache
import app.callback4.NotificationChannel2
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.AppUtils
import com.caldeto.tc2.core.utils.LogUtils
import com.caldeto.tc2.core.view.DashboardActivity
import com.caldeto.tc2.login.view.LoginActivity
import com.bumptech.glide.Glide
import app.util.AppHelper
import image.ImageUrlModel
import app.voice.VoiceCommandHandler
import java.io.IOException
import java.util.Arrays
import java.util.Calendar
import java.util.Comparator
import java.util.concurrent.ExecutionException

/**
 * Holds the last chosen sound and a comparator; the companion object holds helpers that need no
 * instance state.
 */
class NotificationHelper {
    /**
     * Orders notifications oldest first by post time, so a forward walk over the sorted array
     * meets the oldest entries first.
     */
    val timeComparator: Comparator<StatusBarNotification> =
        Comparator.comparingLong { notification: StatusBarNotification -> notification.postTime }
    /**
     * Shared between chooseSound, which overwrites it, and the show methods, which read it. It
     * starts as the system default notification sound.
     */
    var soundUri: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    /**
     * Looks up the channel entry by id, falling back to GENERAL when no entry matches, and
     * registers a channel under the given id with that entry's title and importance. Android keeps
     * the sound of a channel that already exists, so a different soundUri passed here later does
     * not change an existing channel. The manager is returned so callers can post through it.
     */
    fun createChannel(context: Context, channelId: String, soundUri: Uri?): NotificationManager {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelEnum = NotificationChannel2.values().firstOrNull { it.channelId == channelId } ?: NotificationChannel2.GENERAL

        
        val channelName = context.getString(channelEnum.summaryTitleRes)
        val importanceLevel = channelEnum.importance

        val channel = NotificationChannel(channelId, channelName, importanceLevel).apply {
            // Alarm usage routes the channel sound through the alarm audio stream instead of the
            // notification stream.
            val audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_ALARM)
                .build()

            setSound(soundUri, audioAttributes)
        }

        notificationManager.createNotificationChannel(channel)
        return notificationManager
    }

    // Cancels the oldest non-summary notifications so that at most 19 remain.
    @Synchronized
    fun cancelOldNotifications(manager: NotificationManager) {
        // Example: with 25 active notifications the limit is 25 - 19 = 6, so up to six of the
        // oldest are cancelled. Summaries are skipped without being counted, so the walk continues
        // past them to younger entries.
        val statusBarNotifications = manager.activeNotifications
        Arrays.sort(statusBarNotifications, timeComparator)

        var count = 0
        for (notification in statusBarNotifications) {
            // With 19 or fewer active notifications the limit is zero or negative, so the loop
            // exits at once and nothing is cancelled.
            if (count >= statusBarNotifications.size - 19) {
                break
            }
            // Group summaries are kept because updateSummary manages them separately.
            if (notification.notification.flags and Notification.FLAG_GROUP_SUMMARY != 0) {
                continue
            }
            notification.key
            manager.cancel(notification.tag, notification.id)
            count++
        }
    }

    /**
     * Posts a text-only notification. For ecid 81000 the given title is used as it stands; for any
     * other ecid the title comes from the module-name string for that ecid, which must exist or
     * the !! throws. The isYourExit flag only changes the spoken text when etid is 19150.
     */
    fun showNotification(
            title: String?,
            text: String,
            deid: String,
            notificationId: Long,
            devicemodellatestconfigid: Long,
            ecid: Int,
            deviceId: Long,
            soundFile: String,
            etid: Int,
            mcid: String,
            context: Context,
            isYourExit: Boolean,
            dtid: String
    ) {
        // Must run before createChannel below, which reads the soundUri this call sets.
        chooseSound(etid, context, soundFile)

        val intent = createLaunchIntent(context, ecid, deviceId, deid, notificationId, etid, mcid, dtid)
        // The request code comes from parseNotificationId, so each notification id gets its own
        // PendingIntent. FLAG_UPDATE_CURRENT replaces the extras when a matching PendingIntent
        // already exists.
        val pendingIntent = PendingIntent.getActivity(
                context,
                parseNotificationId(notificationId, devicemodellatestconfigid),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // The channel and group both come from the entry that fromNotificationId resolves for this
        // etid, so notifications with the same etid share a channel and a summary group.
        val channelId = NotificationChannel2.fromNotificationId(etid).channelId
        val summaryGroupId = NotificationChannel2.fromNotificationId(etid).groupKey
        val notificationManager = createChannel(context, channelId, soundUri)

        val titleText = if (ecid == 81000) title else context.getString(AppHelper.getModuleNames()[ecid]!!)

        val notificationBuilder = NotificationCompat.Builder(context, channelId).apply {
            setSmallIcon(R.drawable.tcsmall)
            setContentTitle(titleText)
            setStyle(NotificationCompat.BigTextStyle().bigText(text))
            setContentText(text)
            setAutoCancel(true)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            val colorInt: Int = context.getColor(R.color.notification_color)
            setColor(colorInt)
            setContentIntent(pendingIntent)
            setGroup(summaryGroupId)

            // Under any Do Not Disturb filter other than "all", the notification is posted
            // silently instead of playing soundUri.
            if (NotificationManager.INTERRUPTION_FILTER_ALL !=
                            notificationManager.currentInterruptionFilter
            ) {
                setSound(null)
                setSilent(true)
            } else {
                setSound(soundUri)
                setSilent(false)
            }
        }
        // Runs before build() so that any title, action, priority or category it sets is included
        // in the posted notification.
        applyAlerts(
                etid,
                intent,
                context,
                deid,
                soundFile,
                soundUri,
                notificationBuilder,
                isYourExit
        )

        // Trims before posting, so the new notification is never among those cancelled.
        cancelOldNotifications(notificationManager)
        notificationManager.notify(
                parseNotificationId(notificationId, devicemodellatestconfigid),
                notificationBuilder.build()
        )
        // Runs after notify so the new notification is found among the active ones and the summary
        // is shown.
        updateSummary(notificationManager, etid, summaryGroupId, context, channelId)
    }

    /**
     * Same flow as showNotification, plus an image fetched from url. Unlike showNotification, the
     * module-name title is used whenever the title is null or empty, whatever the ecid. isYourExit
     * is always passed as false.
     */
    fun showNotificationWithImage(
            title: String?,
            text: String,
            deid: String,
            notificationId: Long,
            ecid: Int,
            deviceId: Long,
            soundFile: String,
            etid: Int,
            context: Context,
            url: String,
            mcid: String,
            devicemodellatestconfigid: Long,
            dtid: String
    ) {
        chooseSound(etid, context, soundFile)

        val intent = createLaunchIntent(context, ecid, deviceId, deid, notificationId, etid, mcid, dtid)

        val pendingIntent = PendingIntent.getActivity(
                context,
                parseNotificationId(notificationId, devicemodellatestconfigid),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val channelId = NotificationChannel2.fromNotificationId(etid).channelId
        val summaryGroupId = NotificationChannel2.fromNotificationId(etid).groupKey
        val notificationManager = createChannel(context, channelId, soundUri)

        // Glide's get() blocks until the image loads, so this method must not run on the main
        // thread. If the load fails or is interrupted, bitmap stays null and the notification is
        // posted without an image.
        var bitmap: Bitmap? = null
        try {
            bitmap =
                    Glide
                            .with(context)
                            .asBitmap()
                            .load(ImageUrlModel(url))
                            .submit()
                            .get()
        } catch (e: ExecutionException) {
            e.localizedMessage
        } catch (e: InterruptedException) {
            e.localizedMessage
        }

        val titleText = title.takeIf { !it.isNullOrEmpty() } ?: context.getString(
            AppHelper.getModuleNames()[ecid]!!)
        
        val notificationBuilder = NotificationCompat.Builder(context, channelId).apply {
            setSmallIcon(R.drawable.tcsmall)
            setContentTitle(titleText)
            setStyle(NotificationCompat.BigTextStyle().bigText(text))
            setContentText(text)
            setAutoCancel(true)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            val colorInt: Int = context.getColor(R.color.notification_color)
            setColor(colorInt)
            setContentIntent(pendingIntent)
            setGroup(summaryGroupId)

            // The picture style replaces the big-text style set just above. Passing null to
            // bigLargeIcon hides the large icon when the notification is expanded, so the image is
            // not shown twice.
            setLargeIcon(bitmap)
            setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(null as Bitmap?))

            if (NotificationManager.INTERRUPTION_FILTER_ALL !=
                            notificationManager.currentInterruptionFilter
            ) {
                setSound(null)
                setSilent(true)
            } else {
                setSound(soundUri)
                setSilent(false)
            }
        }
        applyAlerts(etid, intent, context, deid, soundFile, soundUri, notificationBuilder, false)

        cancelOldNotifications(notificationManager)
        notificationManager.notify(
                parseNotificationId(notificationId, devicemodellatestconfigid),
                notificationBuilder.build()
        )
        updateSummary(notificationManager, etid, summaryGroupId, context, channelId)
    }

    /**
     * Sets soundUri by a fixed order of checks. etid 19150 or 10000 comes first, then 80007 gives
     * the siren. A soundFile containing "doorbellpress" gets the doorbell sound only for etid
     * 81005 or 81040. "alarmbeep.wav" gets the beep, and anything else gets the default sound.
     * soundFile must be non-null once the first two checks fail, or the !! throws.
     */
    fun chooseSound(etid: Int, context: Context, soundFile: String?) {
        soundUri =
                if (etid == 19150 || etid == 10000) {
                    Uri.parse("")
                } else if (etid == 80007) {
                    Uri.parse("android.resource://${context.packageName}/${R.raw.siren}")
                } else if (soundFile!!.contains("doorbellpress") &&
                                (etid == 81005 ||
                                        etid == 81040)
                ) {
                    Uri.parse("android.resource://${context.packageName}/${R.raw.doorbellpress}")
                } else if (soundFile == "alarmbeep.wav") {
                    Uri.parse("android.resource://${context.packageName}/${R.raw.alarmbeep}")
                } else {
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                }
        soundUri.toString()
    }

    companion object {
        @JvmField
        var instance: NotificationHelper? = null

        /**
         * Creates the shared instance on the first call and returns the same one on every later
         * call.
         */
        @JvmStatic
        fun getInstance(): NotificationHelper? {
            if (null == instance) {
                instance = NotificationHelper()
            }
            return instance
        }

        /**
         * Builds the tap intent for the given activity. The "Notification" extra depends on the
         * ecid: 20 for 10000, 19 for 30000 and 18 for 40000. The video ecids get a video flag and
         * a code from the etid. Any other ecid gets no "Notification" extra. Every intent also
         * carries the ids, the receive time and FLAG_ACTIVITY_NEW_TASK.
         */
        fun createIntent(
                context: Context?,
                destination: Class<*>?,
                ecid: Int,
                deviceId: Long,
                notificationId: Long,
                deid: Long,
                etid: Int,
                mcid: String?,
                dtid: String?
        ): Intent {

            val intent = Intent(context, destination).apply {
                when (ecid) {
                    10000 -> putExtra("Notification", 20)
                    
                    20000, 
                    60000, 
                    80000, 
                    80003, 
                    80007, 
                    80008 -> {
                        //Flow to show notification for Videos
                        putExtra("SkyBell_signal_strength",4);
                        putExtra("is_video_notification", true)
                        // The listed etids get code 20. Other etids get 21 only if AppHelper
                        // treats them as a clip or recording event; otherwise no code is set.
                        if (etid == 20512 ||
                                        etid == 20518 ||
                                        etid == 20519 ||
                                        etid == 20520 ||
                                        etid == 60003 ||
                                        etid == 60005 ||
                                        etid == 20100 ||
                                        etid == 20600
                        ) {
                            putExtra("Notification", 20)
                        } else if (AppHelper.isVideoClipEvent(etid.toLong()) ||
                                        AppHelper.isCameraRecordingEvent(etid.toLong())
                        ) {
                            putExtra("Notification", 21)
                        }
                    }
                    
                    30000 -> putExtra("Notification", 19)
                    40000 -> putExtra("Notification", 18)
                }
                
                putExtra("notification", 16)
                putExtra("com.tc.universal.INTENT_EXTRA_NOTIFICATION_ID", notificationId)
                putExtra("com.tc.universal.INTENT_EXTRA_NOTIFICATION_ECID", ecid)
                putExtra("com.tc.universal.INTENT_EXTRA_NOTIFICATION_ETID", etid)
                putExtra("com.tc.universal.INTENT_EXTRA_NOTIFICATION_DEVICEID", deviceId)
                putExtra("deid", deid)
                putExtra("mcid", mcid)

                putExtra("from_notifications", true)

                putExtra(
                        "NOTIFICATION_RECIEVING_TIMESTAMP",
                        Calendar.getInstance().timeInMillis
                )
                putExtra("dtid", dtid)
                // Needed because the intent may be started from a non-activity context, such as a
                // PendingIntent fired from the notification shade.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
        
        /**
         * Sends the user to the login screen when the cache has no session id, and to the
         * dashboard otherwise. deid must be a numeric string, or Long.valueOf throws
         * NumberFormatException.
         */
        fun createLaunchIntent(
                context: Context?,
                ecid: Int,
                deviceId: Long,
                deid: String?,
                notificationId: Long,
                etid: Int,
                mcid: String?,
                dtid: String?
        ): Intent {
            return if (null == CommonCache.getInstance().sessionId) {
                createIntent(
                        context,
                        LoginActivity::class.java,
                        ecid,
                        deviceId,
                        java.lang.Long.valueOf(deid),
                        notificationId,
                        etid,
                        mcid,
                        dtid
                )
            } else {
                LogUtils.log("GCM - Fetched")
                createIntent(
                        context,
                        DashboardActivity::class.java,
                        ecid,
                        deviceId,
                        java.lang.Long.valueOf(deid),
                        notificationId,
                        etid,
                        mcid,
                        dtid
                )
            }
        }
        
        /**
         * Adds extra behaviour for special events. For etid 19150 it speaks a message, retitles
         * the notification and adds an arm action. When soundFile is "alarmbeep.wav" it raises the
         * priority, marks the notification as an alarm, and plays the sound directly whenever the
         * ringer is not in normal mode.
         */
        fun applyAlerts(
                etid: Int,
                intent: Intent,
                context: Context,
                deid: String?,
                soundFile: String?,
                soundUri: Uri?,
                builder: NotificationCompat.Builder,
                isYourExit: Boolean
        ) {
            // Speech only happens while notifications are enabled for the app. The speak flag is
            // true only when Do Not Disturb is off and the ringer is in normal mode.
            if (etid == 19150) {
                val text = if(isYourExit) context.getString(R.string.msg_you_have_exited_your) else context.getString(R.string.msg_you_have_exited_the)
                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                    // Stays null if the setting is missing, which sends control to the else branch
                    // below.
                    var dndStatus: Int? = null
                    try {
                        dndStatus = Settings.Global.getInt(context.contentResolver, "zen_mode")
                    } catch (e: Settings.SettingNotFoundException) {
                        e.message
                    }
                    
                    // Zen modes 1 to 3 mean Do Not Disturb is active
                    when (dndStatus) {
                        1,
                        2,
                        3 -> {
                            VoiceCommandHandler.getInstance().speak(text, false)
                        }
                        else -> {
                            val audioManager =
                                    context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                            val ringerMode = audioManager.ringerMode
                            if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                                VoiceCommandHandler.getInstance().speak(text, true)
                            } else {
                                VoiceCommandHandler.getInstance().speak(text, false)
                            }
                        }
                    }
                }
                
                // Sets the action on the same intent object used for the content PendingIntent,
                // under a separate request code parsed from deid. deid must be a decimal int
                // string, or parseInt throws NumberFormatException.
                intent.action = context.getString(R.string.arm)
                // From Android 12 (S) on, a PendingIntent must declare whether it is mutable, so
                // FLAG_MUTABLE is added only there.
                val pendingIntent =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            PendingIntent.getActivity(
                                    context,
                                    Integer.parseInt(deid),
                                    intent,
                                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                            )
                        } else {
                            PendingIntent.getActivity(
                                    context,
                                    Integer.parseInt(deid),
                                    intent,
                                    PendingIntent.FLAG_UPDATE_CURRENT
                            )
                        }
                
                builder.setContentTitle(context.getString(R.string.geofence_exited))
                builder.addAction(
                        R.drawable.arm_notification,
                        context.getString(R.string.arm),
                        pendingIntent
                )
                builder.setAutoCancel(true)
            }
            
            val shouldSetGroup = "alarmbeep.wav" == soundFile
            // High priority is skipped while the cache reports that it is refreshing, but the
            // alarm category below is still applied.
            if (!CommonCache.getInstance().refreshing && shouldSetGroup) {
                builder.setPriority(NotificationCompat.PRIORITY_HIGH)
            }
            
            if (shouldSetGroup) {
                builder.setCategory(NotificationCompat.CATEGORY_ALARM)
            }
            
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val ringerMode = audioManager.ringerMode
            if (ringerMode != AudioManager.RINGER_MODE_NORMAL) {
                if (shouldSetGroup) {
                    // When the ringer is silent or on vibrate, the sound is played through its own
                    // MediaPlayer. soundUri must be non-null here, or the !! throws.
                    val mp = MediaPlayer()
                    try {
                        mp.setDataSource(context, soundUri!!)
                    } catch (e: IOException) {
                        e.toString()
                    }
                    mp.isLooping = false
                    try {
                        mp.prepare()
                    } catch (e: IOException) {
                        e.toString()
                    }
                    // Frees the player once playback ends, because no reference to it is kept
                    // after this method returns.
                    mp.setOnCompletionListener { it.release() }
                    mp.start()
                }
            }
        }
        
        /**
         * Picks the first id that is not -1, notificationId first and then
         * devicemodellatestconfigid. Example: (-1, 42) uses 42, and (-1, -1) returns -1. The
         * chosen value is passed through AppUtils.toIntValue as a string.
         */
        fun parseNotificationId(
                notificationId: Long,
                devicemodellatestconfigid: Long
        ): Int {
            if ((-1).toLong() != notificationId) {
                return AppUtils.toIntValue(notificationId.toString())
            } else if ((-1).toLong() != devicemodellatestconfigid) {
                return AppUtils.toIntValue(devicemodellatestconfigid.toString())
            }
            return -1
        }
        
        /**
         * Keeps the group summary in step with its members: it is posted while at least one
         * non-summary notification in the group is active, and cancelled once none are left.
         */
        fun updateSummary(notificationManager: NotificationManager, etid: Int, summaryGroupId: String, context: Context, channelId: String) {
            val statusBarNotifications = notificationManager.activeNotifications
            var containsNonSummaryNotification = false
            // Stops at the first non-summary member found, since one member is enough to keep the
            // summary.
            for (statusBarNotification in statusBarNotifications) {
                val notification = statusBarNotification.notification
                if (summaryGroupId == notification.group &&
                                notification.flags and Notification.FLAG_GROUP_SUMMARY == 0
                ) {
                    containsNonSummaryNotification = true
                    break
                }
            }
            // The summary id comes from the etid's entry, so every etid that resolves to the same
            // entry reuses one summary slot, which is replaced on each update.
            val summaryNotificationId = NotificationChannel2.fromNotificationId(etid).summaryNotificationId
            val summaryTitle = context.getString(NotificationChannel2.fromNotificationId(etid).summaryTitleRes)
            
            if (containsNonSummaryNotification) {
                val summaryBuilder = NotificationCompat.Builder(context, channelId).apply {
                    setSmallIcon(R.drawable.tcsmall)
                    setContentTitle(summaryTitle)
                    setContentText(
                        context.getString(NotificationChannel2.fromNotificationId(etid).summaryTextRes)
                    )
                    setStyle(
                            NotificationCompat.InboxStyle().setSummaryText(
                                        context.getString(NotificationChannel2.fromNotificationId(etid).summaryTextRes)
                            )
                    )
                    setGroup(summaryGroupId)
                    setGroupSummary(true)
                    setAutoCancel(true)
                }
                notificationManager.notify(summaryNotificationId, summaryBuilder.build())
            } else {
                notificationManager.cancel(summaryNotificationId)
            }
        }
    }
}
