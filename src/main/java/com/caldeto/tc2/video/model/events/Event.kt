/*
 * Event is a read-only record that can only be rebuilt from an Android Parcel: the init block
 * reads its fields back in exactly the sequence that writeToParcel writes them, so the two lists
 * must always change together. equals and hashCode cover all fifteen fields. CREATOR is what the
 * platform calls to turn parcel data back into Event instances or arrays.
 */
package com.caldeto.tc2.video.model.events

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

/**
 * The only constructor takes a Parcel, so every instance comes from unparceling, and the fields
 * are assigned in init rather than at declaration.
 */
class Event(parcel: Parcel) : Parcelable {
    val locked: Boolean
    val hidden: Boolean
    val recordId: Int
    val type: Int
    val title: String?
    val originator: String?
    val notice: String?
    val notes: String?
    val hasNotes: String?
    val recDateTimeGmt: DateTime
    /**
     * Both timestamps are non-null, so a parcel holding null at either timestamp position makes
     * the cast in init throw.
     */
    val recDateTimeLocal: DateTime
    val dateSuffix: String?
    val filterClass: Int
    val tcDeviceId: Int
    val eventFilterTypeId: Int

    override fun describeContents() = 0

    /**
     * Returns false at the first differing field. Two Events are equal only when all fields match,
     * so Events differing just in recordId are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Event) return false
        if (recordId != other.recordId) return false
        if (type != other.type) return false
        if (title != other.title) return false
        if (originator != other.originator) return false
        if (notice != other.notice) return false
        if (notes != other.notes) return false
        if (hasNotes != other.hasNotes) return false
        if (locked != other.locked) return false
        if (hidden != other.hidden) return false
        if (recDateTimeGmt != other.recDateTimeGmt) return false
        if (recDateTimeLocal != other.recDateTimeLocal) return false
        if (dateSuffix != other.dateSuffix) return false
        if (filterClass != other.filterClass) return false
        if (tcDeviceId != other.tcDeviceId) return false
        if (eventFilterTypeId != other.eventFilterTypeId) return false

        return true
    }

    /**
     * Folds fields with the usual 31 multiplier in the same order equals checks them, and null
     * strings contribute 0. Example: recordId 1 and type 2 give 31*1+2 = 33, and a null title then
     * gives 33*31+0 = 1023.
     */
    override fun hashCode(): Int {
        var result = recordId
        result = 31 * result + type
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (notice?.hashCode() ?: 0)
        result = 31 * result + (notes?.hashCode() ?: 0)
        result = 31 * result + (hasNotes?.hashCode() ?: 0)
        // Booleans contribute 1 or 0
        result = 31 * result + (if (locked) 1 else 0)
        result = 31 * result + (if (hidden) 1 else 0)
        result = 31 * result + recDateTimeGmt.hashCode()
        result = 31 * result + recDateTimeLocal.hashCode()
        result = 31 * result + (dateSuffix?.hashCode() ?: 0)
        result = 31 * result + filterClass
        result = 31 * result + tcDeviceId
        result = 31 * result + eventFilterTypeId
        return result
    }

    override fun toString(): String {
        return "Event(recordID=$recordId, type=$type, title=$title, originator=$originator, notice=$notice, notes=$notes, hasNotes=$hasNotes, locked=$locked, hidden=$hidden, recDateTimeGMT=$recDateTimeGmt, recDateTimeLocal=$recDateTimeLocal, dateSuffix=$dateSuffix, filterClass=$filterClass, tcDeviceID=$tcDeviceId, eventFilterTypeID=$eventFilterTypeId)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(recordId)
        parcel.writeInt(type)
        parcel.writeString(title)
        parcel.writeString(originator)
        parcel.writeString(notice)
        parcel.writeString(notes)
        parcel.writeString(hasNotes)
        // Booleans travel as one byte each, and the reader treats any nonzero byte as true.
        parcel.writeByte(if (locked) 1 else 0)
        parcel.writeByte(if (hidden) 1 else 0)
        // DateTime is not Parcelable, so writeValue has to pick a generic encoding, and readValue
        // in init must use a loader that can resolve DateTime.
        parcel.writeValue(recDateTimeGmt)
        parcel.writeValue(recDateTimeLocal)
        parcel.writeString(dateSuffix)
        parcel.writeInt(filterClass)
        parcel.writeInt(tcDeviceId)
        parcel.writeInt(eventFilterTypeId)
    }

    /**
     * The platform locates this object through the field name CREATOR, so the companion must keep
     * that name.
     */
    companion object CREATOR : Parcelable.Creator<Event> {
        override fun createFromParcel(parcel: Parcel): Event {
            return Event(parcel)
        }

        /**
         * Returns an array filled with nulls; the platform fills the slots afterwards.
         */
        override fun newArray(size: Int): Array<Event?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The reads must follow the write order exactly, because parcels carry no field names; one
     * swapped or missing read shifts every later value into the wrong field.
     */
    init {
        recordId = parcel.readInt()
        type = parcel.readInt()
        title = parcel.readString()
        originator = parcel.readString()
        notice = parcel.readString()
        notes = parcel.readString()
        hasNotes = parcel.readString()
        locked = parcel.readByte() != 0.toByte()
        hidden = parcel.readByte() != 0.toByte()
        recDateTimeGmt = parcel.readValue(DateTime::class.java.classLoader) as DateTime
        recDateTimeLocal = parcel.readValue(DateTime::class.java.classLoader) as DateTime
        dateSuffix = parcel.readString()
        filterClass = parcel.readInt()
        tcDeviceId = parcel.readInt()
        eventFilterTypeId = parcel.readInt()
    }
}
