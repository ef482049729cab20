/*
 * Holds a camera's LED settings. It parcels the three booleans as ints, 1 for true and 0 for
 * false, along with the brightness string, and CREATOR reads them back in the same order.
 */
package com.caldeto.tc2.video.model.camera

import android.os.Parcel
import android.os.Parcelable

data class LED(
    var supported: Boolean = false,
    var statusLed: Boolean = false,
    var brightness: String? = null,
    var ringLed: Boolean = false
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (supported) 1 else 0)
        dest.writeInt(if (statusLed) 1 else 0)
        dest.writeString(brightness)
        dest.writeInt(if (ringLed) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LED> = object : Parcelable.Creator<LED> {
            override fun createFromParcel(source: Parcel): LED =
                LED(
                        supported=1==source.readInt(),
                        statusLed=1==source.readInt(),
                        brightness=source.readString(),
                        ringLed=1==source.readInt())

            override fun newArray(size: Int): Array<LED?> {
                return arrayOfNulls(size)
            }
        }
    }
}
