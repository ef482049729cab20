/*
 * The top-level message delivered over SignalR, mapped by Gson from capitalized JSON keys. It
 * holds an action, identifiers, text, timing strings and the nested EntityInfo and Payload. It
 * parcels itself by writing its strings directly and embedding the two nested objects inline, each
 * behind a presence flag. The Parcel constructor reads them back in the same order, delegating to
 * each nested CREATOR.
 */
package com.caldeto.tc2.video.unicorn.data.model.signalr

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SignalrEvent(
        @SerializedName("Action") val action: String?,
        @SerializedName("EntityInfo") val entityInfo: EntityInfo?,
        @SerializedName("MessageId") val messageId: String?,
        @SerializedName("Payload") val payload: Payload?,
        @SerializedName("PublishTime") val publishTime: String?,
        @SerializedName("Text") val text: String?,
        @SerializedName("TypeId") val typeId: String?,
        @SerializedName("ParentTypeId") val parentTypeId: String?,
        @SerializedName("Version") val version: String?,
        @SerializedName("Timezone") val timezone: String?
) : Parcelable {

    /**
     * The flag is read inside takeIf before any nested read. A null entityInfo therefore consumes
     * one int, and the next read is messageId.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.takeIf { source.readInt() != 0 }?.let { EntityInfo.CREATOR.createFromParcel(it) },
            source.readString(),
            source.takeIf { source.readInt() != 0 }?.let { Payload.CREATOR.createFromParcel(it) },
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(action)
        if (entityInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The nested objects are written with their own writeToParcel rather than
            // writeParcelable, so no class name is stored. The reader must call EntityInfo.CREATOR
            // and Payload.CREATOR directly.
            entityInfo.writeToParcel(out, flags)
        }
        writeString(messageId)
        if (payload == null) {
            writeInt(0)
        } else {
            writeInt(1)
            payload.writeToParcel(out, flags)
        }
        writeString(publishTime)
        writeString(text)
        writeString(typeId)
        writeString(parentTypeId)
        writeString(version)
        writeString(timezone)
    }

    /**
     * Lists all ten fields, nesting the default data-class text of EntityInfo and the custom text
     * of Payload.
     */
    override fun toString(): String {
        return "SignalrEvent(action=$action, " +
                "entityInfo=$entityInfo, " +
                "messageId=$messageId, " +
                "payload=$payload, " +
                "publishTime=$publishTime, " +
                "text=$text, " +
                "typeId=$typeId, " +
                "parentTypeId=$parentTypeId, " +
                "version=$version, " +
                "timezone=$timezone)"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SignalrEvent> = object : Parcelable.Creator<SignalrEvent> {
            override fun createFromParcel(source: Parcel): SignalrEvent = SignalrEvent(source)
            override fun newArray(size: Int): Array<SignalrEvent?> = arrayOfNulls(size)
        }
    }
}
