/*
 * Holds a partition id with two optional flags, IsEnabled and Success, mapped from JSON by Gson
 * and parcelable so that ChimeObjectValue can nest it in its list. Each field is written as a
 * presence flag followed by its value, and ChimeStateCreator reads them back in the same order.
 * equals and hashCode cover all three fields.
 */
package com.caldeto.tc2.network.signalr.models.chimestatus

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ChimeState @JvmOverloads constructor(
    @field:SerializedName("IsEnabled")
    val isEnabled: Boolean? = null,

    @field:SerializedName("PartitionId")
    val partitionId: Int? = null,

    @field:SerializedName("Success")
    val success: Boolean? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (isEnabled == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Booleans travel as ints: true gives 1, 1, false gives 1, 0 and null a lone 0. On
            // reading, any nonzero value becomes true.
            out.writeInt(if (isEnabled) 1 else 0)
        }
        if (partitionId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(partitionId)
        }
        if (success == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (success) 1 else 0)
        }
    }

    class ChimeStateCreator : Parcelable.Creator<ChimeState> {
        override fun createFromParcel(parcel: android.os.Parcel): ChimeState {
            return ChimeState(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ChimeState?> {
            return arrayOfNulls(size)
        }
    }

    override fun hashCode(): Int {
        // Boolean hashes are 1231 for true and 1237 for false. For ChimeState(true, null, false)
        // the result is 1231, then 31 * 1231 + 0 = 38161, then 31 * 38161 + 1237 = 1184228.
        var result = isEnabled?.hashCode() ?: 0
        result = 31 * result + (partitionId?.hashCode() ?: 0)
        result = 31 * result + (success?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChimeState(" +
                "isEnabled=$isEnabled, " +
                "partitionId=$partitionId, " +
                "success=$success" +
                ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChimeState) return false
        if (isEnabled != other.isEnabled) return false
        if (partitionId != other.partitionId) return false
        if (success != other.success) return false
        return true
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChimeState> =
            ChimeStateCreator()
    }
}
