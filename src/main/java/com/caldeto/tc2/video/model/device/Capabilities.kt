package com.caldeto.tc2.video.model.device

import android.os.Parcel
import android.os.Parcelable

/**
 * What a device supports: model holds the streaming protocol or model value it was built with
 * (for example "WebRTC").
 */
data class Capabilities(var model: String?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(model)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Capabilities> {
            override fun createFromParcel(source: Parcel) = Capabilities(source.readString())

            override fun newArray(size: Int): Array<Capabilities?> = arrayOfNulls(size)
        }
    }
}
