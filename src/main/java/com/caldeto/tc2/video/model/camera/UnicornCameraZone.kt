/*
 * Holds one camera zone's settings and passes it through a Parcel. The Builder collects the values
 * one setter at a time and adds the additional flag only when build() is called. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order: booleans go as 1 or 0 ints and the
 * classification goes as a nested Parcelable that may be null.
 */
package com.caldeto.tc2.video.model.camera

import android.os.Parcel
import android.os.Parcelable
import app.video.layout.SpeakerVolume

/**
 * One motion detection zone of a camera: its rectangle, whether it is on, whether motion alone
 * triggers it, its sensitivity (1 low, 2 medium, 3 high) and the objects it classifies.
 * additional is false for the camera's first zone and true for each zone after it.
 */
data class UnicornCameraZone(
    var enabled: Boolean,
    var motion: Boolean,
    var sensitivity: Int,
    var x: Int,
    var y: Int,
    var width: Int,
    var height: Int,
    var classification: ObjectClassification?,
    val additional: Boolean
) : Parcelable {

    /**
     * Starts from a disabled, non-motion zone at 0,0 with zero size, sensitivity 3 and no
     * classification; each setter returns the builder so calls can be chained.
     */
    class Builder {
        private var enabled = false
        private var motion = false
        private var sensitivity = 3
        private var x = 0
        private var y = 0
        private var width = 0
        private var height = 0
        private var classification: ObjectClassification? = null

        fun setEnabled(enabled: Boolean) = apply { this.enabled = enabled }
        fun setMotion(motion: Boolean) = apply { this.motion = motion }
        /**
         * Turns the enum's position into the 1-based level: the first constant gives 1 and the
         * third gives 3.
         */
        fun setSensitivity(sensitivity: SpeakerVolume) = apply { this.sensitivity = sensitivity.ordinal + 1 }
        fun setX(x: Int) = apply { this.x = x }
        fun setY(y: Int) = apply { this.y = y }
        fun setWidth(width: Int) = apply { this.width = width }
        fun setHeight(height: Int) = apply { this.height = height }
        fun setClassification(classification: ObjectClassification?) = apply { this.classification = classification }

        /**
         * additional is passed here rather than through a setter, so the caller decides for each
         * zone whether it is the first one.
         */
        fun build(additional: Boolean) =
            UnicornCameraZone(enabled, motion, sensitivity, x, y, width, height, classification, additional)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeInt(if (motion) 1 else 0)
        dest.writeInt(sensitivity)
        dest.writeInt(x)
        dest.writeInt(y)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeParcelable(classification, flags)
        dest.writeInt(if (additional) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UnicornCameraZone> {
            // Reads the fields in the exact order they were written; a boolean int reads back as
            // true only when it is 1.
            override fun createFromParcel(source: Parcel) = UnicornCameraZone(
                source.readInt() == 1,
                source.readInt() == 1,
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readParcelable(ObjectClassification::class.java.classLoader),
                source.readInt() == 1
            )

            override fun newArray(size: Int): Array<UnicornCameraZone?> = arrayOfNulls(size)
        }
    }
}
