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
     * Label, position and enabled are written, so an item rebuilt from a parcel keeps all three.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeInt(position)
        parcel.writeInt(if (enabled) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<TickItemData> {
        override fun createFromParcel(parcel: Parcel): TickItemData {
            return TickItemData().apply {
                // Reads must follow the write order: label, position, then enabled.
                label = parcel.readString()
                position = parcel.readInt()
                enabled = parcel.readInt() != 0
            }
        }

        override fun newArray(size: Int): Array<TickItemData?> {
            return arrayOfNulls(size)
        }
    }
}
