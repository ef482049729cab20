/*
 * Gson-mapped response carrying notification lists; the collection starts empty, so it is non-null
 * when the JSON omits the key.
 */
package app.events3

import app.helper.BaseResponse
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class NotificationListResponse : BaseResponse() {

    /**
     * Get NotificationListCollection.
     */
    @SerializedName("NotificationListCollection")
    var notificationListCollection: ArrayList<NotificationList> = ArrayList()
        private set
}
