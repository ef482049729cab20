/*
 * Carries storage state between Android components as a Parcelable; the parcel constructor reads
 * fields in exactly the order writeToParcel writes them, so both must change together.
 */
package com.caldeto.tc2.video.model.camera

import android.os.Parcel
import android.os.Parcelable

data class StorageData(
    val isFormatted: Boolean,
    val capacity: Long?,
    val avaiability: Long?,
    var status: String?,
    val storageId: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt() == 1,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // isFormatted travels as 1 or 0, and the reader treats only 1 as true.
        parcel.writeInt(if (isFormatted) 1 else 0)
        // A null capacity or avaiability is written as 0 and therefore comes back as 0, not null.
        parcel.writeLong(capacity ?: 0)
        parcel.writeLong(avaiability ?: 0)
        parcel.writeString(status)
        parcel.writeString(storageId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StorageData> {
            override fun createFromParcel(parcel: Parcel): StorageData {
                return StorageData(parcel)
            }

            override fun newArray(size: Int): Array<StorageData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
