/*
 * Carries a snooze notification's entity id, optional module id, duration and type as a
 * Parcelable. The parcel holds no field names, so writeToParcel and
 * SnoozeResponseCreator.createFromParcel must walk the fields in the same order: entityId,
 * entityModuleId, duration, type. equals and hashCode both use all four fields, so equal values
 * hash alike.
 */
package com.caldeto.tc2.network.signalr.models

import android.os.Parcel
import android.os.Parcelable

import com.caldeto.tc2.core.data.model.BaseResponseModel

class SignalRSnoozeResponse(
    @JvmField val entityId: Long,
    @JvmField val entityModuleId: Int?,
    @JvmField val duration: Int?,
    @JvmField val type: String?
) : BaseResponseModel(1076),
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(entityId)
        // Nullable ints are written as a presence flag followed by the value, so 5 becomes 1, 5
        // and null becomes a lone 0; the creator reads them back with the same test.
        if (entityModuleId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(entityModuleId)
        }
        if (duration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(duration)
        }
        out.writeString(type)
    }

    class SnoozeResponseCreator : Parcelable.Creator<SignalRSnoozeResponse> {
        override fun createFromParcel(parcel: Parcel): SignalRSnoozeResponse {
            // The argument order is the read order, so swapping the two nullable ints here would
            // quietly give each field the other's value.
            return SignalRSnoozeResponse(
                parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SignalRSnoozeResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun hashCode(): Int {
        var result = entityId.hashCode()
        // Each step multiplies by 31 and adds the next field's hash, with null counting as 0.
        result = 31 * result + (entityModuleId?.hashCode() ?: 0)
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SignalRSnoozeResponse(" +
                "entityId=$entityId, " +
                "entityModuleId=$entityModuleId, " +
                "duration=$duration, " +
                "type=$type" +
                ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SignalRSnoozeResponse) return false
        if (entityId != other.entityId) return false
        if (entityModuleId != other.entityModuleId) return false
        if (duration != other.duration) return false
        if (type != other.type) return false
        return true
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignalRSnoozeResponse> =
            SnoozeResponseCreator()
    }

}
