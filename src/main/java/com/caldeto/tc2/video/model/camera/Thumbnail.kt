/*
 * Holds one camera thumbnail, made of an id, a url, raw image bytes and a timestamp, and carries
 * it across a Parcel. writeToParcel and CREATOR must keep the same field order: id, url, image
 * bytes, then the timestamp as epoch milliseconds, because the parcel stores no field names.
 * equals and hashCode are overridden so that two thumbnails holding equal bytes count as equal.
 */
package com.caldeto.tc2.video.model.camera

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class Thumbnail(
    @JvmField val id: String?,
    @JvmField var url: String?,
    @JvmField var image: ByteArray?,
    @JvmField var timeStamp: Date
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Thumbnail> {
            override fun createFromParcel(parcel: Parcel) = Thumbnail(
                parcel.readString(),
                parcel.readString(),
                parcel.createByteArray(),
                Date(parcel.readLong())
            )

            override fun newArray(size: Int) = arrayOfNulls<Thumbnail>(size)
        }
    }

    override fun describeContents() = 0

    // The image array is compared by content.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Thumbnail) return false

        if (id != other.id) return false
        if (url != other.url) return false
        if (!java.util.Arrays.equals(image, other.image)) return false
        if (timeStamp != other.timeStamp) return false

        return true
    }

    // The image array is hashed by content.
    override fun hashCode(): Int {
        // Folds each field in declaration order with the multiplier 31, and a null id, url or
        // image adds 0, so objects that equals treats as equal always get the same hash.
        var result = 0
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (image?.contentHashCode() ?: 0)
        result = 31 * result + timeStamp.hashCode()
        return result
    }

    /**
     * Builds a thumbnail with no id, and timeStamp is fixed when the builder is created, not when
     * build is called.
     */
    class ThumbnailBuilder {
        @JvmField
        var url: String? = null
        @JvmField
        var image: ByteArray? = null
        @JvmField
        val timeStamp = Date()

        fun build() = Thumbnail(null, url, image, timeStamp)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(url)
            writeByteArray(image)
            // Only the millisecond value is written, so the reader rebuilds a plain Date from it.
            writeLong(timeStamp.time)
        }
    }
}
