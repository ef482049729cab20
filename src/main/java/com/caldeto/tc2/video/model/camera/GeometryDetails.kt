/*
 * Holds an optional width and height that cross a Parcel as two ints, which GeometryDetailsCreator
 * reads back in the same order they were written.
 */
package com.caldeto.tc2.video.model.camera

import android.os.Parcel
import android.os.Parcelable

data class GeometryDetails(
    var width: Int?,
    var height: Int?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Null is written as -1, and any -1 read back turns into null, so a size of -1 also
        // returns as null.
        dest.writeInt(width ?: -1)
        dest.writeInt(height ?: -1)
    }

    override fun describeContents(): Int {
        return 0
    }

    class GeometryDetailsCreator : Parcelable.Creator<GeometryDetails> {
        override fun createFromParcel(parcel: Parcel) = GeometryDetails(
            width = parcel.readInt().takeIf { it != -1 },
            height = parcel.readInt().takeIf { it != -1 }
        )

        override fun newArray(size: Int) = arrayOfNulls<GeometryDetails>(size)
    }

    companion object {
        @JvmField
        val CREATOR: GeometryDetailsCreator = GeometryDetailsCreator()
    }
}
