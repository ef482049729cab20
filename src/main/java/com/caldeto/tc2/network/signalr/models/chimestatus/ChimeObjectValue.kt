/*
 * Holds chime states for a location and device, together with a locale id and a list of event
 * records. Gson fills it from JSON through the SerializedName keys, and it travels between
 * components as a Parcelable. The parcel layout is a run of presence flags, counts and values that
 * writeToParcel produces and ChimeObjectValueCreator consumes in exactly the same order.
 * ChimeState entries are written inline through their own writeToParcel and rebuilt through
 * ChimeState.CREATOR, while event records use the parcel's generic value encoding. equals and
 * hashCode use all five fields.
 */
package com.caldeto.tc2.network.signalr.models.chimestatus

import android.os.Parcel
import android.os.Parcelable

import app.zone.event.EventRecord2
import com.google.gson.annotations.SerializedName

class ChimeObjectValue @JvmOverloads constructor(
    @field:SerializedName("ChimeState")
    val chimeState: List<ChimeState>? = null,

    @field:SerializedName("LocationID")
    val locationID: Int? = null,

    @field:SerializedName("DeviceID")
    val deviceID: Int? = null,

    @field:SerializedName("LocaleId")
    val localeId: Int? = null,

    @field:SerializedName("Events")
    val events: List<EventRecord2?>? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null list writes a lone 0; otherwise the list writes 1, its size, then each element
        // with no per-element flag, so two entries write 1, 2 and then both bodies.
        if (chimeState == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(chimeState.size)
            for (chimeState1 in chimeState) {
                chimeState1.writeToParcel(out, flags)
            }
        }
        if (locationID == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(locationID)
        }
        if (deviceID == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(deviceID)
        }
        if (localeId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(localeId)
        }
        if (events == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(events.size)
            for (eventRecord2 in events) {
                // writeValue tags each element with its type, so null entries in events survive
                // the round trip.
                out.writeValue(eventRecord2)
            }
        }
    }

    class ChimeObjectValueCreator : Parcelable.Creator<ChimeObjectValue> {
        override fun createFromParcel(parcel: android.os.Parcel): ChimeObjectValue {
            return ChimeObjectValue(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // This count sets both the list's capacity and how many ChimeState bodies are
                    // consumed, so it must match the size written earlier.
                    val count = parcel.readInt()
                    buildList(count) {
                        repeat(count) {
                            add(ChimeState.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val count = parcel.readInt()
                    buildList(count) {
                        repeat(count) {
                            // readValue needs a class loader to resolve each element's class, and
                            // the result is cast back to a nullable EventRecord2.
                            add(parcel.readValue(ChimeObjectValue::class.java.classLoader) as EventRecord2?)
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<ChimeObjectValue?> {
            return arrayOfNulls(size)
        }
    }

    override fun hashCode(): Int {
        var result = chimeState?.hashCode() ?: 0
        result = 31 * result + (locationID?.hashCode() ?: 0)
        result = 31 * result + (deviceID?.hashCode() ?: 0)
        result = 31 * result + (localeId?.hashCode() ?: 0)
        result = 31 * result + (events?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChimeObjectValue(" +
                "chimeState=$chimeState, " +
                "locationID=$locationID, " +
                "deviceID=$deviceID, " +
                "localeId=$localeId, " +
                "events=$events" +
                ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChimeObjectValue) return false
        if (chimeState != other.chimeState) return false
        if (locationID != other.locationID) return false
        if (deviceID != other.deviceID) return false
        if (localeId != other.localeId) return false
        if (events != other.events) return false
        return true
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChimeObjectValue> =
            ChimeObjectValueCreator()
    }
}
