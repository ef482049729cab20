/*
 * Gson-mapped notification list exposing only its read-only ID.
 */
package app.events3

import com.google.gson.annotations.SerializedName

class NotificationList {

    /**
     * Get NotificationListID.
     */
    @SerializedName("NotificationListID")
    var notificationListId: Int? = null
        private set
}
