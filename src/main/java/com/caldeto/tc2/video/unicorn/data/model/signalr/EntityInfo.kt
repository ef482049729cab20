/*
 * Holds the entity reference carried by a SignalR event, mapped by Gson from the JSON keys in the
 * annotations, and lets it travel in an Android Parcel. The secondary constructor reads the fields
 * back in exactly the order writeToParcel wrote them. Any field that is added or reordered must
 * change in both places together.
 */
package com.caldeto.tc2.video.unicorn.data.model.signalr

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EntityInfo(
        @SerializedName("EntityClass") val entityClass: String?,
        @SerializedName("EntityId") val entityId: Int?,
        @SerializedName("EntityTypeId") val entityTypeId: Int?,
        @SerializedName("EntityModuleId") val entityModuleId: Int?
) : Parcelable {

    /**
     * Each takeIf predicate reads the presence flag. Only when the flag is nonzero does the
     * following readInt read the value, so an entityId of 42 round-trips as the two ints 1, 42 and
     * a null as the single int 0.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.takeIf { source.readInt() != 0 }?.readInt(),
            source.takeIf { source.readInt() != 0 }?.readInt(),
            source.takeIf { source.readInt() != 0 }?.readInt()
    )

    override fun describeContents(): Int = 0

    // Each nullable number is preceded by a presence flag (0 = null, 1 = value follows)
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(entityClass)
        if (entityId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(entityId)
        }
        if (entityTypeId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(entityTypeId)
        }
        if (entityModuleId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(entityModuleId)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<EntityInfo> = object : Parcelable.Creator<EntityInfo> {
            override fun createFromParcel(source: Parcel): EntityInfo = EntityInfo(source)
            override fun newArray(size: Int): Array<EntityInfo?> = arrayOfNulls(size)
        }
    }
}
