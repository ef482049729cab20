/*
 * Pairs an object type string with a ChimeObjectValue, as Gson maps them from the ObjectType and
 * ObjectValue JSON keys, and makes the pair parcelable. The nested value is written inline after
 * the type string, behind a presence flag, and is rebuilt through ChimeObjectValue.CREATOR, so its
 * whole layout sits inside this one. equals and hashCode compare both fields.
 */
package com.caldeto.tc2.network.signalr.models.chimestatus

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ChimeStateStatus @JvmOverloads constructor(
    @field:SerializedName("ObjectType")
    val objectType: String? = null,

    @field:SerializedName("ObjectValue")
    val objectValue: ChimeObjectValue? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeString records null by itself, so objectType needs no separate presence flag,
        // unlike objectValue below.
        out.writeString(objectType)
        if (objectValue == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            objectValue.writeToParcel(out, flags)
        }
    }

    class ChimeStateStatusCreator : Parcelable.Creator<ChimeStateStatus> {
        override fun createFromParcel(parcel: android.os.Parcel): ChimeStateStatus {
            // readString must come before the flag read to match the write order; otherwise the
            // flag would be taken from the string's data.
            return ChimeStateStatus(
                parcel.readString(),
                if (parcel.readInt() == 0) null else ChimeObjectValue.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ChimeStateStatus?> {
            return arrayOfNulls(size)
        }
    }

    override fun hashCode(): Int {
        var result = objectType?.hashCode() ?: 0
        result = 31 * result + (objectValue?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChimeStateStatus(" +
                "objectType=$objectType, " +
                "objectValue=$objectValue" +
                ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChimeStateStatus) return false
        if (objectType != other.objectType) return false
        if (objectValue != other.objectValue) return false
        return true
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChimeStateStatus> =
            ChimeStateStatusCreator()
    }
}
