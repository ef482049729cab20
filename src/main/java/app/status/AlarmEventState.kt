package app.status

import com.google.gson.annotations.SerializedName

class AlarmEventState {
    // True if there are unacknowledged events, false otherwise.
    @SerializedName("IsUnacknowledged")
    var unacknowledged: Boolean = false

    // The number of unacknowledged events.
    @SerializedName("UnacknowledgedEventsCount")
    var unacknowledgedCount: Int = 0
        /**
         * Only Gson deserialization or this class can change the count; callers read it.
         */
        private set

}
