/*
 * Holds red, blue and green colour components as nullable strings and makes them Parcelable. The
 * write order is red, blue, green rather than red, green, blue. RGBCreator reads into local
 * variables in that same order before assigning them to a default instance.
 */
package com.caldeto.tc2.video.model.device

import android.os.Parcel
import android.os.Parcelable

data class RGB(
    var red: String? = null,
    var blue: String? = null,
    var green: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(red)
        parcel.writeString(blue)
        parcel.writeString(green)
    }

    class RGBCreator : Parcelable.Creator<RGB> {
        override fun createFromParcel(parcel: Parcel): RGB {
            // Values go into locals first so the Parcel is consumed in the exact red, blue, green
            // sequence written by writeToParcel.
            var red = parcel.readString()
            var blue = parcel.readString()
            var green = parcel.readString()
            var rgb = RGB()
            rgb.red = red
            rgb.blue = blue
            rgb.green = green
            return rgb
        }

        override fun newArray(size: Int): Array<RGB?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = RGBCreator()
    }
}
