/*
 * Models an event message with optional entity info and payload as a hand-written Parcelable. The
 * order is action, a flag and EntityInfo, messageId, a flag and Payload, then six strings. The
 * nested objects are written inline by their own writeToParcel and read by their CREATOR, so a
 * layout change in either shifts every field after it.
 */
package com.caldeto.tc2.network.signalr.models

import android.os.Parcel
import android.os.Parcelable
import com.caldeto.tc2.core.data.model.BaseResponseModel

data class SignalREventResponse(
    val action: String?,
    val entityInfo: EntityInfo?,
    val messageId: String?,
    val payload: Payload?,
    val publishTime: String?,
    val text: String?,
    val typeId: String?,
    val version: String?,
    val parentTypeId: String?,
    val timeZone: String?
) : BaseResponseModel(1076), Parcelable {

    // Nested parcelables are preceded by a flag: 0 for null, otherwise the object follows
    private constructor(source: Parcel) : this(
        source.readString(),

        if (source.readInt() == 0) null else EntityInfo.CREATOR.createFromParcel(source),
        source.readString(),

        if (source.readInt() == 0) null else Payload.CREATOR.createFromParcel(source),

        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun describeContents(): Int = 0

    /**
     * For example, with entityInfo null and payload present, the stream is action, 0, messageId,
     * 1, the Payload fields, then publishTime through timeZone.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(action)
        if (entityInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            entityInfo.writeToParcel(out, flags)
        }
        out.writeString(messageId)
        if (payload == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            payload.writeToParcel(out, flags)
        }
        out.writeString(publishTime)
        out.writeString(text)
        out.writeString(typeId)
        out.writeString(version)
        out.writeString(parentTypeId)
        out.writeString(timeZone)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignalREventResponse> = object :
            Parcelable.Creator<SignalREventResponse> {
            override fun createFromParcel(parcel: Parcel): SignalREventResponse = SignalREventResponse(parcel)
            override fun newArray(size: Int): Array<SignalREventResponse?> = arrayOfNulls(size)
        }
    }
}
