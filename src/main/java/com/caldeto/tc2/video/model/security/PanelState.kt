/*
 * PanelState holds a mutable alarm string and a bypass flag, which default to null and false. It
 * is parceled as the string followed by one byte, and the private constructor reads them back in
 * that same order.
 */
package com.caldeto.tc2.video.model.security

import android.os.Parcel
import android.os.Parcelable

class PanelState() : Parcelable {

    var alarm: String? = null
    var bypass: Boolean = false

    private constructor(parcel: Parcel) : this() {
        this.alarm = parcel.readString()
        this.bypass = parcel.readByte() != 0.toByte()
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PanelState) {
            return false
        }
        if (alarm != other.alarm) return false
        if (bypass != other.bypass) return false
        return true
    }

    /**
     * Example: alarm null and bypass true give 31*0+1 = 1.
     */
    override fun hashCode(): Int = (31 * (alarm?.hashCode() ?: 0)) + (if (bypass) 1 else 0)

    override fun toString(): String =
        "PanelState(alarm=$alarm, byPass=$bypass)"

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(this.alarm)
        // Writes the flag as an explicit byte; the reader maps any nonzero byte to true.
        parcel.writeByte(if (this.bypass) 1.toByte() else 0.toByte())
    }

    companion object CREATOR : Parcelable.Creator<PanelState> {
        override fun createFromParcel(parcel: Parcel): PanelState = PanelState(parcel)

        override fun newArray(i: Int): Array<PanelState?> = arrayOfNulls(i)
    }
}
