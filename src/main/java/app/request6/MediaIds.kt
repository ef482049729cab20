/*
 * Wraps the list of media ids serialized under mediaId; ClipsDeleteRequest uses it as customInfo.
 */
package app.request6

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * MediaIds model
 * Useful when delete Clip API is called.
 */
class MediaIds(

    @SerializedName("mediaId")
    private val mediaIds: ArrayList<String>

) {
    /**
     * Compares list contents in order, and hashCode delegates to the list, so equal lists hash
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaIds) return false

        if (mediaIds != other.mediaIds) return false

        return true
    }

    override fun hashCode(): Int {
        return mediaIds.hashCode()
    }

    override fun toString(): String {
        return "MediaIds(mediaIds=$mediaIds)"
    }
}
