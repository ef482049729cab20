/*
 * Holds the user's event filter and passes it between components as a Parcel. The no-argument
 * constructor sets only the six strings to empty and leaves every list null until clearFilter or
 * the parcel creator fills them. clearFilter resets all fields to empty, zero or false. CREATOR
 * reads fields in the same order writeToParcel writes them, so the two must change together.
 */
package com.caldeto.tc2.events.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldeto.tc2.core.utils.DateUtils2;

import java.util.ArrayList;
import java.util.Calendar;

public class EventFilter implements Parcelable {
    public static final Creator<EventFilter> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            // The int constructor assigns nothing; the empty strings set next are overwritten by
            // the reads just after.
            EventFilter eventFilter = new EventFilter(0);
            eventFilter.startDate = "";
            eventFilter.endDate = "";
            eventFilter.startTime = "";
            eventFilter.endTime = "";
            eventFilter.deviceName = "";
            eventFilter.sourceName = "";
            eventFilter.startDate = parcel.readString();
            eventFilter.endDate = parcel.readString();
            eventFilter.startTime = parcel.readString();
            eventFilter.endTime = parcel.readString();
            eventFilter.deviceName = parcel.readString();
            eventFilter.sourceName = parcel.readString();
            // Each list gets a fresh ArrayList because readList fills an existing list rather than
            // creating one.
            eventFilter.eventTypeCodes = new ArrayList();
            parcel.readList(eventFilter.eventTypeCodes, Long.class.getClassLoader());
            eventFilter.categoryCodes = new ArrayList();
            parcel.readList(eventFilter.categoryCodes, Integer.class.getClassLoader());
            eventFilter.deviceIds = new ArrayList();
            parcel.readList(eventFilter.deviceIds, Long.class.getClassLoader());
            eventFilter.deviceId = parcel.readLong();
            eventFilter.selectFavorite = parcel.readByte() != 0;
            eventFilter.sessionEventsOnly = parcel.readByte() != 0;
            // deviceId is read a second time to match the second writeLong; skipping it would
            // shift originators, siteIds and eventTypes onto the wrong data.
            eventFilter.deviceId = parcel.readLong();
            eventFilter.originators = new ArrayList();
            parcel.readList(eventFilter.originators, Long.class.getClassLoader());
            eventFilter.siteIds = new ArrayList();
            parcel.readList(eventFilter.siteIds, Long.class.getClassLoader());
            eventFilter.eventTypes = parcel.createStringArrayList();
            return eventFilter;
        }

        @Override
        public final Object[] newArray(int size) {
            return new EventFilter[size];
        }
    };
    public String startDate;
    public String endDate;
    public String startTime;
    public String endTime;
    public String deviceName;
    public String sourceName;

    public ArrayList<Long> eventTypeCodes;
    public ArrayList<Integer> categoryCodes;
    public ArrayList<Long> deviceIds;
    public long deviceId;
    public boolean selectFavorite;
    public boolean sessionEventsOnly;
    public ArrayList<String> originators;
    public ArrayList<Long> siteIds;
    /** The clip event types chosen on the filter screen, by name. */
    public ArrayList<String> eventTypes;

    public EventFilter() {
        this.startDate = "";
        this.endDate = "";
        this.startTime = "";
        this.endTime = "";
        this.deviceName = "";
        this.sourceName = "";
    }

    /**
     * Back to no filter: empty dates, times and names, no codes, devices or favourites.
     */
    public final void clearFilter() {
        startDate = "";
        endDate = "";
        startTime = "";
        endTime = "";
        deviceName = "";
        sourceName = "";
        eventTypeCodes = new ArrayList<>();
        categoryCodes = new ArrayList<>();
        deviceIds = new ArrayList<>();
        deviceId = 0;
        selectFavorite = false;
        sessionEventsOnly = false;
        originators = new ArrayList<>();
        siteIds = new ArrayList<>();
        eventTypes = new ArrayList<>();
    }

    public EventFilter(int i) {}

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final class DateBounds {
        /**
         * Returns a Calendar that is on today's date in every case. It is the current moment when
         * date is empty or DateUtils2.isToday says it is today, and otherwise today at 23:59:59
         * with the current milliseconds kept. For example, at 14:05 with a past date the result is
         * today at 23:59:59. date must be non-null because isEmpty is called on it.
         */
        public static java.util.Calendar endOfDay(String date) {
            String pattern = DateUtils2.dateTimePattern;
            Calendar instance = Calendar.getInstance();
            instance.set(Calendar.HOUR_OF_DAY, 23);
            instance.set(Calendar.MINUTE, 59);
            instance.set(Calendar.SECOND, 59);
            return date.isEmpty() || DateUtils2.isToday(date) ? Calendar.getInstance() : instance;
        }
    }

    @Override
    public final String toString() {
        // Only the dates, times, favourite flag, session flag and deviceId appear; names and lists
        // are left out.
        return "EventFilter{startDate='" + this.startDate + "', endDate='" + this.endDate + "', startTime='" + this.startTime + "', endTime='" + this.endTime + "', selectFavorite=" + this.selectFavorite + ", isSessionEvents=" + this.sessionEventsOnly + ", deviceId=" + this.deviceId + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // This order defines the parcel layout: six strings, three lists, deviceId, two flag
        // bytes, deviceId again, two lists, then the string list.
        parcel.writeString(this.startDate);
        parcel.writeString(this.endDate);
        parcel.writeString(this.startTime);
        parcel.writeString(this.endTime);
        parcel.writeString(this.deviceName);
        parcel.writeString(this.sourceName);
        parcel.writeList(this.eventTypeCodes);
        parcel.writeList(this.categoryCodes);
        parcel.writeList(this.deviceIds);
        parcel.writeLong(this.deviceId);
        // Each boolean travels as one byte, 1 or 0; the reader treats any non-zero byte as true.
        parcel.writeByte(this.selectFavorite ? (byte) 1 : 0);
        parcel.writeByte(this.sessionEventsOnly ? (byte) 1 : 0);
        parcel.writeLong(this.deviceId);
        parcel.writeList(this.originators);
        parcel.writeList(this.siteIds);
        parcel.writeStringList(this.eventTypes);
    }
}
