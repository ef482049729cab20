package com.caldeto.tc2.video.model.device

import android.os.Parcel
import android.os.Parcelable

/**
 * How a sensor is linked to its device (the link's name as the server gives it).
 */
data class LinkType(var type: String?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LinkType> {
            override fun createFromParcel(source: Parcel) = LinkType(source.readString())

            override fun newArray(size: Int): Array<LinkType?> = arrayOfNulls(size)
        }
    }
}
