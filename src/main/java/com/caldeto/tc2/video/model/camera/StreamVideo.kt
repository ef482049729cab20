/*
 * Holds a video stream's server, codec, protocol, key and numeric parameters as a Parcelable. It
 * uses the same field layout and ordinal encoding as StreamAudio, with payloadRate in place of
 * payloadType. createDefault gives the empty form: all references null and all numbers -1.
 */
package com.caldeto.tc2.video.model.camera

import android.os.Parcel
import android.os.Parcelable
import app.video.layout.StreamCodec
import app.video.layout.StreamProtocol

data class StreamVideo(
    val server: String?,
    val encoding: StreamCodec?,
    val protocol: StreamProtocol?,
    val sampleRate: Int,
    val channels: Int,
    val payloadRate: Int,
    val key: String?,
    val ssrc: Int,
    val port: Int
) : Parcelable {
    /**
     * Field order must match writeToParcel; each enum is looked up by ordinal, so an ordinal
     * outside values() throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader)?.let { StreamCodec.values()[it as Int] },
        parcel.readValue(Int::class.java.classLoader)?.let { StreamProtocol.values()[it as Int] },
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt()
    )

    companion object Factory {
        // Unlike StreamAudio's Builder, which fixes protocol to SRTP, this leaves protocol null as
        // well.
        fun createDefault(): StreamVideo {
            return StreamVideo(
                server = null,
                encoding = null,
                protocol = null,
                sampleRate = -1,
                channels = -1,
                payloadRate = -1,
                key = null,
                ssrc = -1,
                port = -1
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<StreamVideo> {
            override fun createFromParcel(parcel: Parcel): StreamVideo {
                return StreamVideo(parcel)
            }

            override fun newArray(size: Int): Array<StreamVideo?> {
                return arrayOfNulls(size)
            }
        }


    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(server)
        // Null enums are written as null values and read back as null.
        parcel.writeValue(encoding?.ordinal)
        parcel.writeValue(protocol?.ordinal)
        parcel.writeInt(sampleRate)
        parcel.writeInt(channels)
        parcel.writeInt(payloadRate)
        parcel.writeString(key)
        parcel.writeInt(ssrc)
        parcel.writeInt(port)
    }

    override fun describeContents(): Int {
        return 0
    }
}
