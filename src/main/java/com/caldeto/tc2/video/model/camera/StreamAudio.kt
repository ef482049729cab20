/*
 * Describes an audio stream's server, codec, protocol, key and numeric parameters as a Parcelable.
 * Both enums travel as nullable ordinals through writeValue and are rebuilt by indexing values(),
 * so reading depends on the enum declaration order being the same on both ends. The nested Builder
 * has no setters: build always returns SRTP with a null server, encoding and key, and -1 for every
 * number.
 */
package com.caldeto.tc2.video.model.camera

import android.os.Parcel
import android.os.Parcelable
import app.video.layout.StreamCodec
import app.video.layout.StreamProtocol

data class StreamAudio(
    val server: String?,
    val encoding: StreamCodec?,
    val protocol: StreamProtocol?,
    val sampleRate: Int,
    val channels: Int,
    val payloadType: Int,
    val key: String?,
    val ssrc: Int,
    val port: Int
) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes; a null ordinal comes back as a null enum
     * through the safe-call let.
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

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(server)
        // writeValue is used instead of writeInt so that a null enum survives as null.
        parcel.writeValue(encoding?.ordinal)
        parcel.writeValue(protocol?.ordinal)
        parcel.writeInt(sampleRate)
        parcel.writeInt(channels)
        parcel.writeInt(payloadType)
        parcel.writeString(key)
        parcel.writeInt(ssrc)
        parcel.writeInt(port)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StreamAudio> {
            override fun createFromParcel(parcel: Parcel): StreamAudio {
                return StreamAudio(parcel)
            }

            override fun newArray(size: Int): Array<StreamAudio?> {
                return arrayOfNulls(size)
            }
        }
    }

    class Builder {

        /**
         * These private vals fix every built value; a stream with other values has to use the
         * constructor directly.
         */
        private val protocol = StreamProtocol.SRTP
        private val sampleRate = -1
        private val channels = -1
        private val payloadType = -1

        private val ssrc = -1
        private val port = -1
        private val key = null
        private val encoding = null
        private val server = null
        fun build(): StreamAudio {
            return StreamAudio(
                server = server,
                encoding = encoding,
                protocol = protocol,
                sampleRate = sampleRate,
                channels = channels,
                payloadType = payloadType,
                key = key,
                ssrc = ssrc,
                port = port,
            )
        }
    }
}
