/*
 * Pairs media ids with device event ids for the event delete body; both are serialized as arrays
 * under mediaId and deviceEventId.
 */
package app.request6

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Useful when delete Event Api is called.
 */
class EventMediaIds(

    @SerializedName("mediaId")
    val mediaIds: ArrayList<String>,

    @SerializedName("deviceEventId")
    private val deviceEventIds: ArrayList<Long>

) {
    /**
     * ArrayList equality compares element by element and in order, so [a, b] and [b, a] are not
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventMediaIds) return false

        if (mediaIds != other.mediaIds) return false
        if (deviceEventIds != other.deviceEventIds) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mediaIds.hashCode()
        result = 31 * result + deviceEventIds.hashCode()
        return result
    }

    /**
     * The text labels deviceEventIds as eventId, which matches neither the property name nor the
     * JSON key.
     */
    override fun toString(): String {
        return "EventMediaIds(mediaIds=$mediaIds, eventId=$deviceEventIds)"
    }
}
