/*
 * Holds one date's clip count as parsed by Gson, with equality and hashing based on both the count
 * and the date.
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

class CalendarClipCount {
    @SerializedName("count") val count: Int = 0
    @SerializedName("date") val date: String? = null

    /**
     * The count and the date are combined with factor 31, and a null date adds 0; count 2 with a
     * null date gives 62.
     */
    override fun hashCode(): Int {
        var result = count.hashCode()
        result = 31 * result + (date?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalendarClipCount) return false
        if (count != other.count) return false
        if (date != other.date) return false
        return true
    }

    override fun toString(): String {
        return "CalendarClipCount(count=$count, date=$date)"
    }



}
