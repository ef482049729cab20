/*
 * Sorts incoming notification ids into Android notification channels and groups. Each enum entry
 * pairs a matcher predicate with the channel id, group key, summary string resources, summary
 * notification id and importance for that category. fromNotificationId walks the entries in
 * declaration order and returns the first whose matcher accepts the id. The specific id lists
 * share no ids, so only GENERAL, which accepts every id, depends on its place at the end.
 */
package app.callback4

import android.app.NotificationManager
import com.caldeto.tc2.R

/**
 * matcher is private, so callers can test ids only through matches. summaryTitleRes and
 * summaryTextRes point to the same string in every entry.
 */
enum class NotificationChannel2(
    private val matcher:(Int) -> Boolean,
    val channelId:String,
    val groupKey: String,
    val summaryTitleRes: Int,
    val summaryTextRes: Int,
    val summaryNotificationId: Int,
    val importance: Int,
) {
    /**
     * The summary notification ids are distinct across all entries: 1000, 1001, 1003, 1004, 1005
     * and 1006.
     */
    DOORBELL(
        matcher = DoorbellMatcher,
        channelId = "channel_doorbell",
        groupKey = "group_doorbell",
        summaryTitleRes= R.string.doorbell_notifications,
        summaryTextRes= R.string.doorbell_notifications,
        summaryNotificationId = 1001,
        importance = NotificationManager.IMPORTANCE_DEFAULT
    ),

    /**
     * Object detection — uses dedicated channel
     */
    OBJECT_DETECTION(
        matcher = ObjectDetectionMatcher,
        channelId = "channel_event_object_detection",
        groupKey = "group_object_detection",
        summaryTitleRes= R.string.object_detection_notifications,
        summaryTextRes= R.string.object_detection_notifications,
        summaryNotificationId = 1005,
        importance = NotificationManager.IMPORTANCE_DEFAULT
    ),
    /**
     * Generic motion and sound detection
     */
    GENERIC_DETECTION(
        matcher = GenericDetectionMatcher,
        channelId = "channel_event_generic_detection",
        groupKey  = "group_generic_detection",
        summaryTitleRes= R.string.generic_motion_sound_notifications,
        summaryTextRes= R.string.generic_motion_sound_notifications,
        summaryNotificationId = 1006,
        importance = NotificationManager.IMPORTANCE_DEFAULT
    ),

    /**
     * This is the only entry with IMPORTANCE_MAX. Every other entry uses IMPORTANCE_DEFAULT except
     * GENERAL, which uses IMPORTANCE_LOW.
     */
    CRITICAL(
        matcher = CriticalMatcher,
        channelId = "channel_critical",
        groupKey = "group_critical",
        summaryTitleRes= R.string.critical_notifications,
        summaryTextRes= R.string.critical_notifications,
        summaryNotificationId = 1003,
        importance = NotificationManager.IMPORTANCE_MAX
    ),

    SECURITY(
        matcher = SecurityMatcher,
        channelId = "channel_security",
        groupKey = "group_security",
        summaryTitleRes= R.string.security_notifications,
        summaryTextRes= R.string.security_notifications,
        summaryNotificationId = 1004,
        importance = NotificationManager.IMPORTANCE_DEFAULT

    ),

    /**
     * GENERAL must stay last. Its matcher accepts every id, so if it were placed earlier it would
     * capture the ids meant for the entries after it.
     */
    GENERAL(
        matcher = GeneralMatcher,
        channelId = "channel_general",
        groupKey = "group_general",
        summaryTitleRes = R.string.general_notifications,
        summaryTextRes = R.string.general_notifications,
        summaryNotificationId = 1000,
        importance = NotificationManager.IMPORTANCE_LOW,
    );

    fun matches(notificationId: Int): Boolean = matcher(notificationId)

    /**
     * Matches exactly three ids by direct comparison; for example, 81040 gives true and 81041
     * gives false.
     */
    object DoorbellMatcher : (Int) -> Boolean {
        override fun invoke(notificationId: Int): Boolean {
            return notificationId == 81005
                    || notificationId == 80007
                    || notificationId == 81040
        }
    }

    object ObjectDetectionMatcher : (Int) -> Boolean {
        override fun invoke(notificationId: Int): Boolean {
            // The array is rebuilt on every call, and contains does a linear scan over its four
            // ids.
            val objectDetectionNotificationIds: Array<Int> = arrayOf(
                81017,
                81016,
                81018,
                81014,
            )

            return objectDetectionNotificationIds.contains(notificationId)
        }
    }
    object GenericDetectionMatcher : (Int) -> Boolean {
        override fun invoke(notificationId: Int): Boolean {
            // Holds five ids, checked the same way, with a new array built on each call.
            val genericDetectionNotificationIds: Array<Int> = arrayOf(
                81008,
                80008,
                81020,
                20505,
                81019,
            )

            return genericDetectionNotificationIds.contains(notificationId)
        }
    }

    object CriticalMatcher : (Int) -> Boolean {
        override fun invoke(notificationId: Int): Boolean {
            // Holds sixteen ids, none shared with SecurityMatcher, so swapping the order of
            // CRITICAL and SECURITY would not change any result.
            val criticalNotificationIds: Array<Int> = arrayOf(
                20516,
                10212,
                10215,
                10207,
                10208,
                10217,
                10125,
                10124,
                10123,
                10126,
                10127,
                10128,
                10213,
                10216,
                10104,
                10105
            )
            return criticalNotificationIds.contains(notificationId)
        }
    }
    object SecurityMatcher : (Int) -> Boolean {
        override fun invoke(notificationId: Int): Boolean {
            // Holds twenty-two ids; 10200, for example, is rejected by the four earlier matchers
            // and ends here.
            val securityNotificationIds: Array<Int> = arrayOf(
                10200,
                10211,
                10214,
                10225,
                10201,
                10202,
                10205,
                10206,
                10222,
                10203,
                10204,
                10209,
                10210,
                10218,
                10219,
                10220,
                10221,
                10230,
                10231,
                10232,
                10233,
                60003
            )
            return securityNotificationIds.contains(notificationId)
        }
    }

    /**
     * Accepts any id, including zero and negative values.
     */
    object GeneralMatcher : (Int) -> Boolean {
        override fun invoke(notificationId: Int): Boolean {
            return true
        }
    }

    companion object {
        /**
         * Trace: 81016 fails DoorbellMatcher and passes ObjectDetectionMatcher, giving
         * OBJECT_DETECTION. 12345 fails every specific list and reaches GENERAL through its
         * always-true matcher. The elvis branch would yield the same GENERAL if no entry matched.
         */
        fun fromNotificationId(notificationId: Int): NotificationChannel2 {
            return entries.firstOrNull {
                it.matches(notificationId)
            } ?: GENERAL
        }
    }

}
