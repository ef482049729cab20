/*
 * Holds the payload fields of a SignalR event, such as device states, event ids, media and relay
 * parameters, under JSON keys that mix capitalized and camel-case names. It parcels them in a
 * fixed order. Strings are written directly, while every number, boolean and the nested Parameters
 * sits behind a presence flag. The secondary constructor must mirror writeToParcel field by field,
 * because a mismatch shifts every later read.
 */
package com.caldeto.tc2.video.unicorn.data.model.signalr

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Payload(
        @SerializedName("microphone") val microphone: String?,
        @SerializedName("speaker") val speaker: String?,
        @SerializedName("Online") val online: Boolean?,
        @SerializedName("doorStatus") val doorStatus: String?,
        @SerializedName("eventTypeId") val eventTypeId: Int?,
        @SerializedName("deviceEventId") val deviceEventId: Int?,
        @SerializedName("recDateSuffix") val recDateSuffix: String?,
        @SerializedName("index") val index: Int?,
        @SerializedName("isEnabled") val isEnabled: Boolean?,
        @SerializedName("mediaId") val mediaId: String?,
        @SerializedName("Parameters") val parameters: Parameters?,
        @SerializedName("entityId") val entityId: Long?,
        @SerializedName("entityModuleId") val entityModuleId: Int?,
        @SerializedName("duration") val duration: Int?,
        @SerializedName("type") val type: String?,
        @SerializedName("status") val status: String?,
        @SerializedName("walktest") val walktest: String?,
        @SerializedName("Enabled") val enabled: Int?,
        @SerializedName("partitionId") val partitionId: Int?,
        @SerializedName("sirenBeepVolume") val sirenBeepVolume: Int?
) : Parcelable {

    /**
     * Booleans come back from two ints, flag then value, so true is stored as 1, 1 and false as 1,
     * 0. In each case the predicate inside takeIf reads the flag before the value is read.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.takeIf { source.readInt() != 0 }?.let { it.readInt() != 0 },
            source.readString(),
            source.takeIf { source.readInt() != 0 }?.readInt(),
            source.takeIf { source.readInt() != 0 }?.readInt(),
            source.readString(),
            source.takeIf { source.readInt() != 0 }?.readInt(),
            source.takeIf { source.readInt() != 0 }?.let { it.readInt() != 0 },
            source.readString(),
            source.takeIf { source.readInt() != 0 }?.let { Parameters.CREATOR.createFromParcel(source) },
            source.takeIf { source.readInt() != 0 }?.readLong(),
            source.takeIf { source.readInt() != 0 }?.readInt(),
            source.takeIf { source.readInt() != 0 }?.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.takeIf { source.readInt() != 0 }?.readInt(),
            source.takeIf { source.readInt() != 0 }?.readInt(),
            source.takeIf { source.readInt() != 0 }?.readInt()
    )

    override fun describeContents(): Int = 0

    // Each nullable non-string value is preceded by a presence flag (0 = null, 1 = value follows)
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(microphone)
        writeString(speaker)
        if (online == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The Boolean becomes 1 or 0, and the constructor turns it back by comparing against
            // 0.
            writeInt(if (online) 1 else 0)
        }
        writeString(doorStatus)
        if (eventTypeId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(eventTypeId)
        }
        if (deviceEventId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(deviceEventId)
        }
        writeString(recDateSuffix)
        if (index == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(index)
        }
        if (isEnabled == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isEnabled) 1 else 0)
        }
        writeString(mediaId)
        if (parameters == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Parameters is written inline rather than through writeParcelable, so no class name
            // precedes it and the reader calls Parameters.CREATOR directly. Both sides must keep
            // this form.
            parameters.writeToParcel(out, flags)
        }
        if (entityId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Here entityId is a Long, written with writeLong and read with readLong, unlike the
            // Int entityId of EntityInfo. The width must match on both sides.
            writeLong(entityId)
        }
        if (entityModuleId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(entityModuleId)
        }
        if (duration == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(duration)
        }
        // The strings type, status and walktest follow duration without flags, because writeString
        // and readString carry null themselves.
        writeString(type)
        writeString(status)
        writeString(walktest)
        // enabled is an Int, separate from the Boolean isEnabled, and it is parcelled as a plain
        // int after its flag. A 0 therefore stays a value, while a null writes only the flag.
        if (enabled == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(enabled)
        }
        if (partitionId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(partitionId)
        }
        if (sirenBeepVolume == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(sirenBeepVolume)
        }
    }

    /**
     * The labels differ from the property names: online prints as isOnline, doorStatus prints as
     * status, and status prints as updateStatus. Output must be searched using these labels.
     */
    override fun toString(): String {
        return "Payload(microphone=$microphone, " +
                "speaker=$speaker, " +
                "isOnline=$online, " +
                "status=$doorStatus, " +
                "eventTypeId=$eventTypeId, " +
                "deviceEventId=$deviceEventId, " +
                "recDateSuffix=$recDateSuffix, " +
                "index=$index, " +
                "isEnabled=$isEnabled, " +
                "mediaId=$mediaId, " +
                "parameters=$parameters, " +
                "entityId=$entityId, " +
                "entityModuleId=$entityModuleId, " +
                "duration=$duration, " +
                "type=$type, " +
                "updateStatus=$status, " +
                "walktest=$walktest, " +
                "enabled=$enabled, " +
                "partitionId=$partitionId, " +
                "sirenBeepVolume=$sirenBeepVolume)"
    }

    companion object {

        /**
         * Android locates CREATOR through this static field when unparcelling. SignalrEvent also
         * calls it directly for its nested payload.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Payload> = object : Parcelable.Creator<Payload> {
            override fun createFromParcel(source: Parcel): Payload = Payload(source)
            override fun newArray(size: Int): Array<Payload?> = arrayOfNulls(size)
        }
    }
}
