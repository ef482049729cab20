/*
 * Holds a single recording lead time as a mutable Parcelable whose parcel form is that one int.
 * CREATOR builds an empty instance and then assigns the value it reads, since the constructor
 * takes no arguments.
 */
package com.caldeto.tc2.video.model.camera

import android.os.Parcel
import android.os.Parcelable

class ClipConfiguration() : Parcelable {
    var recordingAheadTime: Int = 0

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(recordingAheadTime)
    }

    override fun toString(): String = "ClipConfiguration(recordingAheadTime=$recordingAheadTime)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClipConfiguration) return false

        if (recordingAheadTime != other.recordingAheadTime) return false

        return true
    }

    /**
     * The int itself serves as the hash, so equal values hash equally.
     */
    override fun hashCode(): Int = recordingAheadTime

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClipConfiguration> =
            object : Parcelable.Creator<ClipConfiguration> {
                override fun createFromParcel(source: Parcel): ClipConfiguration =
                    ClipConfiguration().apply {
                        recordingAheadTime = source.readInt()
                    }

                override fun newArray(size: Int): Array<ClipConfiguration?> = arrayOfNulls(size)
            }
    }
}
