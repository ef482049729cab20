/*
 * Holds one area inside a motion zone: its index, enabled flag, size, sensitivity and optional
 * ZoneShape. As in MotionZone, equals, hashCode and toString are spelled out by hand, and all six
 * fields take part in each. The parcel holds five ints followed by the shape as a boxed ordinal,
 * and CREATOR reads them back in that order.
 */
package com.caldeto.tc2.video.model.camera

import android.os.Parcel
import android.os.Parcelable
import app.video.layout.ZoneShape

data class MotionZoneArea(
    var index: Int,
    var enabled: Boolean,
    var width: Int,
    var height: Int,
    var sensitivity: Int,
    var shape: ZoneShape?
) : Parcelable {
    constructor() : this(0, false, 0, 0, 0, null)

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is MotionZoneArea)
            return false

        other.let {
            if (this.index != it.index) return false
            if (this.enabled != it.enabled) return false
            if (this.width != it.width) return false
            if (this.height != it.height) return false
            if (this.sensitivity != it.sensitivity) return false
            if (this.shape != it.shape) return false
        }

        return true
    }

    override fun hashCode(): Int {
        // For an Int, hashCode is the value itself, so an index of 3 starts the result at 3.
        var result = index.hashCode()
        result = 31 * result + (if (enabled) 1 else 0)
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + sensitivity
        result = 31 * result + (shape?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MotionZoneArea(" +
                "index=$index, " +
                "enabled=$enabled, " +
                "width=$width, " +
                "height=$height, " +
                "sensitivity=$sensitivity, " +
                "shape=$shape)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(index)
            writeInt(if (enabled) 1 else 0)
            writeInt(width)
            writeInt(height)
            writeInt(sensitivity)
            // writeValue keeps the null case, so an area without a shape reads back as null. The
            // ordinal ties the parcel to the declaration order of ZoneShape.
            writeValue(shape?.ordinal)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MotionZoneArea> =
            object : Parcelable.Creator<MotionZoneArea> {
                // The shape is rebuilt by indexing ZoneShape.values() with the stored ordinal, so
                // ordinal 2 gives the third constant. An ordinal past the last constant throws
                // instead of returning null.
                override fun createFromParcel(source: Parcel): MotionZoneArea =
                    with(source) { MotionZoneArea().copy(
                        index = readInt(),
                        enabled = 1 == readInt(),
                        width = readInt(),
                        height = readInt(),
                        sensitivity = readInt(),
                        shape = (readValue(Int::class.java.classLoader) as Int?)
                            ?.let { ZoneShape.values()[it] }
                    ) }

                override fun newArray(size: Int): Array<MotionZoneArea?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
