/*
 * Holds the settings of one audio/video stream and carries them across a Parcel field by field.
 * Enum fields are stored as their ordinal through writeValue, so a null enum stays null. The two
 * nullable Booleans are stored as plain ints and come back false when they were null. The reader
 * in CREATOR must consume values in exactly the order writeToParcel produces them.
 */
package com.caldeto.tc2.video.model.camera

import android.os.Parcel
import android.os.Parcelable

import app.video.layout.NightVisionMode
import app.video.layout.VideoResolution
import app.video.layout.WidgetSize

data class AVStreamConfiguration(
    val framesPerSec: Int,
    val resolution: VideoResolution?,
    var endpointURI: String?,
    val bitRate: Int,
    val incomingAudio: StreamAudio?,
    var outgoingAudio: StreamAudio?,
    val video: StreamVideo?,
    var fov: WidgetSize?,
    var rotate: Boolean?,
    val audioAlert: AudioAlert?,
    val nightVision: NightVisionMode?,
    var geometryDetails: GeometryDetails?,
    var cropDetails: CropDetails?,
    var vop: Boolean?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(framesPerSec)
        // Storing ordinals ties the parcel to the enum's declaration order. For example, ordinal 2
        // is read back as VideoResolution.values()[2], so reordering the constants changes what a
        // parceled value means.
        writeValue(resolution?.ordinal)
        writeString(endpointURI)
        writeInt(bitRate)
        writeParcelable(incomingAudio, 0)
        writeParcelable(outgoingAudio, 0)
        writeParcelable(video, 0)
        writeValue(fov?.ordinal)
        // Only true writes 1; both false and null write 0.
        writeInt(if (rotate == true) 1 else 0)
        writeParcelable(audioAlert, 0)
        writeValue(nightVision?.ordinal)
        writeParcelable(geometryDetails, 0)
        writeParcelable(cropDetails, 0)
        writeInt(if (vop == true) 1 else 0)
    }

    override fun describeContents() = 0

    /**
     * framesPerSec and bitRate are vals fixed at -1, so every built configuration has -1 for both.
     * Only the three audio/video fields can be set; rotate and vop are false and all the rest are
     * null.
     */
    class Builder {
        val framesPerSec: Int = -1
        val bitRate: Int = -1
        @JvmField var incomingAudio: StreamAudio? = null
        @JvmField var outgoingAudio: StreamAudio? = null
        @JvmField var video: StreamVideo? = null

        fun build() = run {
            AVStreamConfiguration(
                framesPerSec,
                null,
                null,
                bitRate,
                incomingAudio,
                outgoingAudio,
                video,
                null,
                false,
                null,
                null,
                null,
                null,
                false
            )
        }
    }

    companion object CREATOR : Parcelable.Creator<AVStreamConfiguration> {
        override fun createFromParcel(source: Parcel) = with(source) {
            val classLoader = Int::class.java.classLoader
            AVStreamConfiguration(
                readInt(),
                (readValue(classLoader) as Int?)?.let { VideoResolution.values()[it] },
                readString(),
                readInt(),
                readParcelable(StreamAudio::class.java.classLoader),
                readParcelable(StreamAudio::class.java.classLoader),
                readParcelable(StreamVideo::class.java.classLoader),
                (readValue(classLoader) as Int?)?.let { WidgetSize.values()[it] },
                1 == readInt(),
                readParcelable(AudioAlert::class.java.classLoader),
                (readValue(classLoader) as Int?)?.let { NightVisionMode.values()[it] },
                readParcelable(GeometryDetails::class.java.classLoader),
                readParcelable(CropDetails::class.java.classLoader),
                1 == readInt()
            )
        }

        override fun newArray(size: Int): Array<AVStreamConfiguration?> {
            return arrayOfNulls(size)
        }
    }
}
