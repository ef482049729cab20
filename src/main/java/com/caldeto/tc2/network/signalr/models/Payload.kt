/*
 * Holds the optional fields of a device event as a hand-written Parcelable. writeToParcel and the
 * private Parcel constructor share one fixed field order. Parameters is nested by calling its own
 * writeToParcel and CREATOR, so its layout is part of this one.
 */
package com.caldeto.tc2.network.signalr.models

import android.os.Parcel
import android.os.Parcelable
import com.caldeto.tc2.video.unicorn.data.model.signalr.Parameters

data class Payload(
    val microphone: String?,
    val speaker: String?,
    val isOnline: Boolean?,
    val doorStatus: String?,
    val eventTypeId: Int?,
    val deviceEventId: Int?,
    val recDateSuffix: String?,
    val index: Int?,
    val mediaId: String?,
    val parameters: Parameters?,
    val updateStatus: String?,
    val enabled: Int?,
    val partitionId: Int?,
    val sirenBeepVolume: Int?
) : Parcelable {

    // Each nullable non-string value is preceded by a flag: 0 for null, otherwise the value follows
    private constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),

        if (source.readInt() == 0) null else source.readInt() != 0,
        source.readString(),
        if (source.readInt() == 0) null else source.readInt(),
        if (source.readInt() == 0) null else source.readInt(),
        source.readString(),
        if (source.readInt() == 0) null else source.readInt(),

        source.readString(),

        if (source.readInt() == 0) null else Parameters.CREATOR.createFromParcel(source),
        source.readString(),

        if (source.readInt() == 0) null else source.readInt(),
        if (source.readInt() == 0) null else source.readInt(),
        if (source.readInt() == 0) null else source.readInt()
    )

    override fun describeContents(): Int = 0

    /**
     * Adding a field means inserting the write here and the matching read in the constructor at
     * the same position. If they differ, every later read picks up another field's bytes.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(microphone)
        out.writeString(speaker)
        // isOnline uses two ints, a presence flag and then 1 or 0, and any nonzero second int
        // reads back as true. So null, false and true are stored as 0; 1,0; and 1,1.
        if (isOnline == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isOnline) 1 else 0)
        }
        out.writeString(doorStatus)
        if (eventTypeId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(eventTypeId)
        }
        if (deviceEventId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(deviceEventId)
        }
        out.writeString(recDateSuffix)
        if (index == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(index)
        }
        out.writeString(mediaId)
        // Parameters is written inline with only this flag in front of it. Any change to its own
        // Parcel layout shifts every field read after it, starting at updateStatus.
        if (parameters == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            parameters.writeToParcel(out, flags)
        }
        out.writeString(updateStatus)
        if (enabled == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(enabled)
        }
        if (partitionId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(partitionId)
        }
        if (sirenBeepVolume == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(sirenBeepVolume)
        }
    }

    /**
     * Android rebuilds Payload through CREATOR. SignalREventResponse also calls it directly after
     * reading its own presence flag.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Payload> = object : Parcelable.Creator<Payload> {
            override fun createFromParcel(parcel: Parcel): Payload = Payload(parcel)
            override fun newArray(size: Int): Array<Payload?> = arrayOfNulls(size)
        }
    }
}
