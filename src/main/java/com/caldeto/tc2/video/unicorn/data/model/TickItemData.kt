package com.caldeto.tc2.video.unicorn.data.model

import android.os.Parcel
import android.os.Parcelable

class TickItemData : Parcelable {

    @JvmField
    var label: String? = ""

    @JvmField
    var position: Int = 0
    @JvmField
    var enabled: Boolean = false
    override fun describeContents() = 0

    /**
     * Only label and position are written; enabled is not, so an item rebuilt from a parcel has
     * enabled false.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeInt(position)
    }

    companion object CREATOR : Parcelable.Creator<TickItemData> {
        override fun createFromParcel(parcel: Parcel): TickItemData {
            return TickItemData().apply {
                // Reads must follow the write order: label, then position.
                label = parcel.readString()
                position = parcel.readInt()
            }
        }

        override fun newArray(size: Int): Array<TickItemData?> {
            return arrayOfNulls(size)
        }
    }
}
