/*
 * Parcels an on/off flag plus an optional alert level, with the level stored as its enum ordinal
 * or as null.
 */
package com.caldeto.tc2.video.model.camera

import android.os.Parcel
import android.os.Parcelable

import app.video.layout.QualityLevel

class AudioAlert : Parcelable {
    var enabled: Boolean = false
    var alertType: QualityLevel? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(if (enabled) 1 else 0)
        writeValue(alertType?.ordinal)
    }

    companion object CREATOR : Parcelable.Creator<AudioAlert> {
        override fun createFromParcel(parcel: Parcel) = AudioAlert().apply {
            enabled = 1 == parcel.readInt()
            // A null value read back leaves alertType null; any other value is used as an index
            // into QualityLevel.values().
            alertType = parcel.readValue(Int::class.java.classLoader)?.let { QualityLevel.values()[it as Int] }
        }

        override fun newArray(size: Int): Array<AudioAlert?> {
            return arrayOfNulls(size)
        }
    }
}
