/*
 * Carries a class name and three optional integer ids as a hand-written Parcelable, so the object
 * can be stored in Android bundles and intents. writeToParcel and the private Parcel constructor
 * must handle the fields in exactly the same order.
 */
package com.caldeto.tc2.network.signalr.models

import android.os.Parcel
import android.os.Parcelable

data class EntityInfo(
    val entityClass: String?,
    val entityId: Int?,
    val entityTypeId: Int?,
    val entityModuleId: Int?
) : Parcelable {

    // Each nullable value is preceded by a flag: 0 for null, otherwise the value follows
    private constructor(source: Parcel) : this(
        source.readString(),
        if (source.readInt() == 0) null else source.readInt(),
        if (source.readInt() == 0) null else source.readInt(),
        if (source.readInt() == 0) null else source.readInt()
    )

    override fun describeContents(): Int = 0

    /**
     * Each optional id writes one or two ints. For example, entityId 5 writes 1 then 5, while null
     * writes only 0, and the reader uses the first int to decide whether to read a second.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(entityClass)
        if (entityId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(entityId)
        }
        if (entityTypeId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(entityTypeId)
        }
        if (entityModuleId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(entityModuleId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EntityInfo> = object : Parcelable.Creator<EntityInfo> {
            override fun createFromParcel(parcel: Parcel): EntityInfo = EntityInfo(parcel)
            override fun newArray(size: Int): Array<EntityInfo?> = arrayOfNulls(size)
        }
    }
}
