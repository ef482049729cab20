/*
 * Holds three audio switches and a noise string. It compares by value over all four fields and
 * writes them to a parcel in declaration order.
 */
package com.caldeto.tc2.video.model.camera

import android.os.Parcel
import android.os.Parcelable

class AudioConfig : Parcelable {
    var detectionOn: Boolean = false
    var sensitivity: Boolean = false
    var micStatus: Boolean = false
    var noise: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioConfig) return false

        if (detectionOn != other.detectionOn) return false
        if (sensitivity != other.sensitivity) return false
        if (micStatus != other.micStatus) return false
        if (noise != other.noise) return false

        return true
    }

    override fun hashCode(): Int {
        // Each flag adds 1 or 0 before the running value is multiplied by 31, and a null noise
        // counts as 0. For example, all three flags true with a null noise gives
        // ((1*31+1)*31+1)*31+0 = 30783.
        var result = if (detectionOn) 1 else 0
        result = 31 * result + (if (sensitivity) 1 else 0)
        result = 31 * result + (if (micStatus) 1 else 0)
        result = 31 * result + (noise?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AudioConfig(detectionOn=$detectionOn, sensitivity=$sensitivity, micStatus=$micStatus, noise=$noise)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Booleans go out as 1 or 0 ints and the nullable noise string goes last. createFromParcel
     * reads them in this same order and treats only 1 as true.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(if (detectionOn) 1 else 0)
        writeInt(if (sensitivity) 1 else 0)
        writeInt(if (micStatus) 1 else 0)
        writeString(noise)
    }

    companion object CREATOR : Parcelable.Creator<AudioConfig> {
        override fun createFromParcel(parcel: Parcel) = AudioConfig().apply {
            detectionOn = (1 == parcel.readInt())
            sensitivity = (1 == parcel.readInt())
            micStatus = (1 == parcel.readInt())
            noise = parcel.readString()
        }

        override fun newArray(size: Int): Array<AudioConfig?> {
            return arrayOfNulls(size)
        }
    }
}
