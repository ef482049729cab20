/*
 * SensorState holds a nullable normal string and three flags: fault, troubled and tampered. All of
 * them are mutable and default to null or false. It is parceled as the string followed by one byte
 * per flag, and the private constructor reads them in exactly that order. equals compares all four
 * fields.
 */
package com.caldeto.tc2.video.model.sensor

import android.os.Parcel
import android.os.Parcelable

class SensorState() : Parcelable {
    var normal: String? = null
    var fault: Boolean = false
    var troubled: Boolean = false
    var tampered: Boolean = false

    /**
     * Order here must mirror writeToParcel: string, then fault, troubled, tampered; swapping two
     * byte reads would silently exchange those flags.
     */
    private constructor(parcel: Parcel) : this() {
        normal = parcel.readString()
        fault = parcel.readByte() != 0.toByte()
        troubled = parcel.readByte() != 0.toByte()
        tampered = parcel.readByte() != 0.toByte()
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SensorState) {
            return false
        }
        if (this.normal != other.normal) {
            return false
        }
        if (this.fault != other.fault) return false
        if (this.troubled != other.troubled) return false
        if (this.tampered != other.tampered) return false
        return true
    }

    /**
     * Each flag adds 1 or 0 after multiplying by 31. Example: normal null, fault true, troubled
     * false and tampered true give ((0+1)*31+0)*31+1 = 962.
     */
    override fun hashCode(): Int =
        ((((((31 * (this.normal?.hashCode() ?: 0) + (if (this.fault) 1 else 0)) * 31) + (if (this.troubled) 1 else 0)) * 31) + (if (this.tampered) 1 else 0)))

    override fun toString(): String =
        "SensorState(normal=$normal, fault=$fault, troubled=$troubled, tampered=$tampered)"

    /**
     * Each flag takes a single byte, and any nonzero byte reads back as true.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(this.normal)
        parcel.writeByte(if (this.fault) 1 else 0)
        parcel.writeByte(if (this.troubled) 1 else 0)
        parcel.writeByte(if (this.tampered) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<SensorState> {
        override fun createFromParcel(parcel: Parcel): SensorState = SensorState(parcel)
        override fun newArray(i: Int): Array<SensorState?> = arrayOfNulls(i)
    }
}
