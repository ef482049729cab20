/*
 * Describes one event record, filled from JSON keys given in the SerializedName annotations and
 * passed between Android components as a Parcelable. The Parcel constructor and writeToParcel
 * handle the same seventeen fields in the same order, so the two must change together: a field
 * added to one and not the other shifts every later read. Most fields are final and set only by
 * the Parcel constructor or by deserialization, and read-only getters expose some of them.
 */
package com.caldeto.tc2.home.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EventsInfo implements Parcelable
{
    @SerializedName("EventRecordId")
    private final long eventRecordId;

    @SerializedName("EventType")
    private final int eventType;

    @SerializedName("Event")
    private final String event;

    @SerializedName("Originator")
    private final String originator;

    /**
     * The only non-final field, with package visibility; -1 is its starting value, and the Parcel
     * constructor overwrites it with the stored int.
     */
    @SerializedName("Viewed")
    int viewed = -1;

    @SerializedName("Notice")
    private final String notice;

    @SerializedName("Notes")
    private final String notes;

    @SerializedName("HasNotes")
    private final boolean hasNotes;

    @SerializedName("IsLocked")
    private final boolean locked;

    @SerializedName("IsHidden")
    private final boolean hidden;

    @SerializedName("RecDateTimeGMT")
    private final String recDateTimeGmt;

    @SerializedName("RecDateLocal")
    private final String recDateLocal;

    @SerializedName("RecDateSuffix")
    private final String recDateSuffix;

    @SerializedName("FilterClass")
    private final int filterClass;

    @SerializedName("DeviceId")
    private final int deviceId;

    @SerializedName("EventFilterTypeID")
    private final int eventFilterTypeId;

    @SerializedName("MediaId")
    private final String mediaId;

    /**
     * Reads fields in exactly the order writeToParcel writes them; viewed comes near the end,
     * after eventFilterTypeId, not where it is declared.
     */
    public EventsInfo(Parcel in)
    {
        eventRecordId = in.readLong();
        eventType = in.readInt();
        event = in.readString();
        originator = in.readString();
        notice = in.readString();
        notes = in.readString();
        // Booleans travel as one byte each: any non-zero byte reads back as true, and
        // writeToParcel only writes 1 or 0.
        hasNotes = in.readByte() != 0;
        locked = in.readByte() != 0;
        hidden = in.readByte() != 0;
        recDateTimeGmt = in.readString();
        recDateLocal = in.readString();
        recDateSuffix = in.readString();
        filterClass = in.readInt();
        deviceId = in.readInt();
        eventFilterTypeId = in.readInt();
        viewed = in.readInt();
        mediaId = in.readString();

    }

    public final int getDeviceId() {
        return deviceId;
    }

    public final String getEvent() {
        return event;
    }

    public final int getEventFilterTypeId() {
        return eventFilterTypeId;
    }

    public final long getEventRecordId() {
        return eventRecordId;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override public final int describeContents() {
        return 0;
    }

    public final int getEventType() {
        return eventType;
    }

    public final String getMediaId() {
        return mediaId;
    }

    public final String getOriginator() {
        return originator;
    }

    public final String getRecDateLocal() {
        return recDateLocal;
    }

    public final String getRecDateSuffix() {
        return recDateSuffix;
    }

    public final String getRecDateTimeGmt() {
        return recDateTimeGmt;
    }

    public final int getViewed() {
        return viewed;
    }

    public final boolean isLocked() {
        return locked;
    }

    /**
     * Writes the seventeen fields in the order the Parcel constructor reads them back; the flags
     * argument is not used.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(eventRecordId);
        parcel.writeInt(eventType);
        parcel.writeString(event);
        parcel.writeString(originator);
        parcel.writeString(notice);
        parcel.writeString(notes);
        parcel.writeByte((byte) (hasNotes ? 1 : 0));
        parcel.writeByte((byte) (locked ? 1 : 0));
        parcel.writeByte((byte) (hidden ? 1 : 0));
        parcel.writeString(recDateTimeGmt);
        parcel.writeString(recDateLocal);
        parcel.writeString(recDateSuffix);
        parcel.writeInt(filterClass);
        parcel.writeInt(deviceId);
        parcel.writeInt(eventFilterTypeId);
        parcel.writeInt(viewed);
        parcel.writeString(mediaId);
    }

    /**
     * Rebuilds instances for the Android Parcelable machinery by calling the Parcel constructor;
     * newArray returns an array of nulls of the requested size.
     */
    public static final Creator<EventsInfo> CREATOR = new Creator()
    {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new EventsInfo(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new EventsInfo[size];
        }
    };
}
