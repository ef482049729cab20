/*
 * Gson fills the SerializedName fields from the events API and skips the transient ones, which
 * hold per-row list state. The Parcel constructor and writeToParcel copy both kinds of field in
 * one fixed order, so a record moved between Android components keeps its download and viewed
 * state. The viewed flag combines the server's value with a local override.
 */
package com.caldeto.tc2.core.data.model.response.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * One row of the event history: the fields the events API sends for an event, plus the state the
 * list keeps for it while it is shown (media download, list position, viewed mark).
 */
public class EventRecord implements Parcelable {

    @SerializedName("EventRecordId")
    private long eventRecordId;

    @SerializedName("EventType")
    private long eventType;

    @SerializedName("Event")
    private String event;

    @SerializedName("Originator")
    private String originator;

    @SerializedName("Notice")
    private String notice;

    @SerializedName("Notes")
    private String notes;

    @SerializedName("HasNotes")
    private boolean hasNotes;

    @SerializedName("IsLocked")
    private boolean isLocked;

    @SerializedName("IsHidden")
    private boolean isHidden;

    @SerializedName("RecDateTimeGMT")
    private String recDateTimeGMT;

    @SerializedName("RecDateLocal")
    private String recDateLocal;

    @SerializedName("RecDateSuffix")
    private String recDateSuffix;

    @SerializedName("FilterClass")
    private int filterClass;

    @SerializedName("DeviceId")
    private long deviceId;

    @SerializedName("EventFilterTypeID")
    private int eventFilterTypeID;

    @SerializedName("MediaId")
    private String mediaId;

    /** -1 when the server does not track whether the event was viewed, else 0 or 1. */
    @SerializedName("Viewed")
    private int viewed = -1;

    // Local state of the row, not sent by the server.
    private transient Boolean isaViewedEvent;
    private transient String cameraType;
    private transient int videoType;
    private transient String videoUrl;
    /**
     * -1 until the list assigns a position; the parcel keeps it, so a rebuilt record still knows
     * its row.
     */
    private transient int listPosition = -1;
    private transient boolean progressStatus;
    private transient boolean eventDownload;
    /** Download ids of this event's media, each mapped to whether that download has completed. */
    private transient HashMap<Long, Boolean> eventDownloadIds;

    /**
     * Gson calls this no-argument constructor, so viewed and listPosition keep their initial -1
     * when the JSON lacks those keys.
     */
    public EventRecord() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Any new field must be added at the same
     * place in both, or every later value is read from the wrong position.
     */
    protected EventRecord(Parcel in) {
        eventRecordId = in.readLong();
        eventType = in.readLong();
        event = in.readString();
        originator = in.readString();
        notice = in.readString();
        notes = in.readString();
        // Booleans travel as single bytes: 1 for true, 0 for false, and any nonzero byte reads as
        // true.
        hasNotes = in.readByte() != 0;
        isLocked = in.readByte() != 0;
        isHidden = in.readByte() != 0;
        recDateTimeGMT = in.readString();
        recDateLocal = in.readString();
        recDateSuffix = in.readString();
        filterClass = in.readInt();
        deviceId = in.readLong();
        eventFilterTypeID = in.readInt();
        mediaId = in.readString();
        viewed = in.readInt();
        // The tri-state Boolean is packed in one byte. A negative byte restores null, so
        // isIsaViewedEvent falls back to the server's value again. For example, a record never
        // marked locally writes -1 and reads back null.
        byte viewedMark = in.readByte();
        isaViewedEvent = viewedMark < 0 ? null : viewedMark != 0;
        cameraType = in.readString();
        videoType = in.readInt();
        videoUrl = in.readString();
        listPosition = in.readInt();
        progressStatus = in.readByte() != 0;
        eventDownload = in.readByte() != 0;
        // readSerializable returns a plain Serializable, so the cast to the generic map is
        // unchecked. A null map written by writeSerializable comes back as null.
        @SuppressWarnings("unchecked")
        HashMap<Long, Boolean> ids = (HashMap<Long, Boolean>) in.readSerializable();
        eventDownloadIds = ids;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor.
        dest.writeLong(eventRecordId);
        dest.writeLong(eventType);
        dest.writeString(event);
        dest.writeString(originator);
        dest.writeString(notice);
        dest.writeString(notes);
        dest.writeByte((byte) (hasNotes ? 1 : 0));
        dest.writeByte((byte) (isLocked ? 1 : 0));
        dest.writeByte((byte) (isHidden ? 1 : 0));
        dest.writeString(recDateTimeGMT);
        dest.writeString(recDateLocal);
        dest.writeString(recDateSuffix);
        dest.writeInt(filterClass);
        dest.writeLong(deviceId);
        dest.writeInt(eventFilterTypeID);
        dest.writeString(mediaId);
        dest.writeInt(viewed);
        // Encodes null as -1, true as 1 and false as 0, which the Parcel constructor decodes with
        // its sign test.
        dest.writeByte((byte) (isaViewedEvent == null ? -1 : isaViewedEvent ? 1 : 0));
        dest.writeString(cameraType);
        dest.writeInt(videoType);
        dest.writeString(videoUrl);
        dest.writeInt(listPosition);
        dest.writeByte((byte) (progressStatus ? 1 : 0));
        dest.writeByte((byte) (eventDownload ? 1 : 0));
        // HashMap is Serializable, so the whole map, with its Long keys and Boolean values, goes
        // through Java serialization in one call.
        dest.writeSerializable(eventDownloadIds);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild records from a parcel and to size
     * arrays of them.
     */
    public static final Creator<EventRecord> CREATOR = new Creator<EventRecord>() {
        @Override
        public EventRecord createFromParcel(Parcel in) {
            return new EventRecord(in);
        }

        @Override
        public EventRecord[] newArray(int size) {
            return new EventRecord[size];
        }
    };

    public long getEventRecordId() {
        return eventRecordId;
    }

    public void setEventRecordId(long eventRecordId) {
        this.eventRecordId = eventRecordId;
    }

    public long getEventType() {
        return eventType;
    }

    public void setEventType(long eventType) {
        this.eventType = eventType;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getOriginator() {
        return originator;
    }

    public void setOriginator(String originator) {
        this.originator = originator;
    }

    public String getNotice() {
        return notice;
    }

    public String getNotes() {
        return notes;
    }

    public boolean isHasNotes() {
        return hasNotes;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setIsLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public String getRecDateTimeGMT() {
        return recDateTimeGMT;
    }

    public void setRecDateTimeGMT(String recDateTimeGMT) {
        this.recDateTimeGMT = recDateTimeGMT;
    }

    public String getRecDateLocal() {
        return recDateLocal;
    }

    public void setRecDateLocal(String recDateLocal) {
        this.recDateLocal = recDateLocal;
    }

    public String getRecDateSuffix() {
        return recDateSuffix;
    }

    public void setRecDateSuffix(String recDateSuffix) {
        this.recDateSuffix = recDateSuffix;
    }

    public int getFilterClass() {
        return filterClass;
    }

    public void setFilterClass(int filterClass) {
        this.filterClass = filterClass;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getEventFilterTypeID() {
        return eventFilterTypeID;
    }

    public void setEventFilterTypeID(int eventFilterTypeID) {
        this.eventFilterTypeID = eventFilterTypeID;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public int getViewed() {
        return viewed;
    }

    public void setViewed(int viewed) {
        this.viewed = viewed;
    }

    /** The server tracks the viewed state of this event (awareness events). */
    public boolean isShouldDisplayViewed() {
        // For example, viewed -1 gives false, while 0 or 1 gives true.
        return viewed != -1;
    }

    /** Viewed as the server reported it, until the app marks it otherwise. */
    public boolean isIsaViewedEvent() {
        // The local override wins when set. Otherwise the result is true only if the server's
        // viewed is 1. For example, viewed 0 with no override gives false, and after
        // setIsaViewedEvent(true) it gives true whatever viewed holds.
        return isaViewedEvent != null ? isaViewedEvent : viewed == 1;
    }

    public void setIsaViewedEvent(boolean isaViewedEvent) {
        // Takes a primitive, so once called the override stays non-null; nothing in this class
        // sets it back to null.
        this.isaViewedEvent = isaViewedEvent;
    }

    public String getCameraType() {
        return cameraType;
    }

    public void setCameraType(String cameraType) {
        this.cameraType = cameraType;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getListPosition() {
        return listPosition;
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    public boolean getProgressStatus() {
        return progressStatus;
    }

    public void setProgressStatus(boolean progressStatus) {
        this.progressStatus = progressStatus;
    }

    public boolean isEventDownload() {
        return eventDownload;
    }

    public void setEventDownload(boolean eventDownload) {
        this.eventDownload = eventDownload;
    }

    public HashMap<Long, Boolean> getEventDownloadIds() {
        // Returns the live map, which is null until the first setEventDownloadId call.
        return eventDownloadIds;
    }

    /** Records a started download of this event's media. */
    public void setEventDownloadId(long downloadId) {
        // The map is created lazily on the first registered download.
        if (eventDownloadIds == null) {
            eventDownloadIds = new HashMap<>();
        }
        // Each id starts as false, meaning not yet complete. Registering an id again resets it to
        // false even if it had completed.
        eventDownloadIds.put(downloadId, false);
    }

    /** Marks one of this event's downloads as finished (or cancelled). */
    public void updateDownloadComplete(long downloadId) {
        // A null map or an id never registered here is ignored, so a completion for a foreign
        // download adds no entry.
        if (eventDownloadIds != null && eventDownloadIds.containsKey(downloadId)) {
            eventDownloadIds.put(downloadId, true);
        }
    }
}
