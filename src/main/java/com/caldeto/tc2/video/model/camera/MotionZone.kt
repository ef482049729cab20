/*
 * Describes a motion detection zone: whether detection is on, its default width and height, and an
 * optional array of MotionZoneArea entries. equals, hashCode and toString are written by hand
 * because the versions Kotlin generates for a data class compare an array property by reference,
 * so two zones with equal areas would not match. Parcelling writes the three ints first and the
 * area array last, and CREATOR reads them back in that order.
 */
package com.caldeto.tc2.video.model.camera

import android.os.Parcel
import android.os.Parcelable
import java.util.Arrays

data class MotionZone(
    var detection: Boolean,
    var defaultWidth: Int,
    var defaultHeight: Int,
    var area: Array<MotionZoneArea>?
) : Parcelable {
    constructor() : this(false, 0, 0, null)

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is MotionZone)
            return false

        other.let {
            if (this.detection != it.detection) return false
            if (this.defaultWidth != it.defaultWidth) return false
            if (this.defaultHeight != it.defaultHeight) return false
            // Compares element by element using MotionZoneArea.equals. Two null arrays match, but
            // a null array and an empty array do not.
            if (!Arrays.equals(this.area, it.area)) return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Example: detection true, 640 by 480 and no area gives 1, then 671, then 21281, then
        // 659711.
        var result = if (detection) 1 else 0
        result = 31 * result + defaultWidth
        result = 31 * result + defaultHeight
        result = 31 * result + (area?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val curArea = Arrays.toString(area)
        return "MotionZone(" +
                "detection=$detection, " +
                "defaultWidth=$defaultWidth, " +
                "defaultHeight=$defaultHeight, " +
                "area=${curArea})"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(if (detection) 1 else 0)
            writeInt(defaultWidth)
            writeInt(defaultHeight)
            writeParcelableArray(area, 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MotionZone> =
            object : Parcelable.Creator<MotionZone> {
                // Starts from the no-argument zone and copies in each value as it is read; the ?.
                // chain keeps a null array null.
                override fun createFromParcel(source: Parcel): MotionZone =
                    with(source) { MotionZone().copy(
                        detection = 1 == readInt(),
                        defaultWidth = readInt(),
                        defaultHeight = readInt(),
                        // the parcel returns a Parcelable[], so each element is cast on its own
                        area = readParcelableArray(MotionZoneArea::class.java.classLoader)
                            ?.map{ it as MotionZoneArea}?.toTypedArray()
                    ) }

                override fun newArray(size: Int): Array<MotionZone?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
