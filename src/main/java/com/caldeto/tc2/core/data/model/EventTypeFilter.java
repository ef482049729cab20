/*
 * Pairs a filter name with a filter id, read by Gson and passed as a Parcelable, and gathers the
 * id constants callers compare against. Both fields are final and set once.
 */
package com.caldeto.tc2.core.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * To keep filter option and filter type information
 */

public class EventTypeFilter implements Parcelable {

    /**
     * Ids are not contiguous: 7, 10, 12 and 14 have no constant, 15 follows 17 in declaration, and
     * the doorbell group sits at 10000 and 111 to 114, so code must match exact ids, not ranges or
     * order.
     */
    public static final long EVENT_FILTER_TYPE_ALL = 0;
    public static final long EVENT_FILTER_TYPE_SECURITY_SYSTEM = 1;
    public static final long EVENT_FILTER_TYPE_VIDEO = 2;
    public static final long EVENT_FILTER_TYPE_SYNCHRONIZATION_EVENTS = 3;
    public static final long EVENT_FILTER_TYPE_LOGIN_LOGOUT = 4;
    public static final long EVENT_FILTER_TYPE_AUTOMATION = 5;
    public static final long EVENT_FILTER_TYPE_GPS = 6;
    public static final long EVENT_FILTER_TYPE_CAMERAS = 8;
    public static final long EVENT_FILTER_TYPE_AWARENESS_EVENTS = 9;
    public static final long EVENT_FILTER_VIDEO_DOORBELL = 11;
    public static final long EVENT_FILTER_TYPE_GEOFENCE = 13;
    public static final long EVENT_FILTER_TYPE_ACKNOWLEDGED = 16;
    public static final long EVENT_FILTER_TYPE_VIEWED = 17;
    public static final long EVENT_FILTER_TYPE_UNACKNOWLEDGED = 15;
    public static final long EVENT_TYPE_FILTER_UNICORN_EVENT = 300;
    public static final long EVENT_TYPE_FILTER_UNICORN_CAMERA = 301;
    public static final long EVENT_FILTER_TYPE_DOORBELL = 10000;
    public static final long EVENT_FILTER_TYPE_DOORBELL_BUTTON_PRESS = 111;
    public static final long EVENT_FILTER_TYPE_DOORBELL_MOTION = 112;
    public static final long EVENT_FILTER_TYPE_DOORBELL_ON_DEMAND = 113;
    public static final long EVENT_FILTER_TYPE_UNICORN = 114;

    /**
     * Final with no no-argument constructor; Gson still sets it by reflection when parsing.
     */
    @SerializedName("EventTypeFilterName")
    private final String filterName;

    @SerializedName("EventTypeFilterId")
    private final long filterId;

    public EventTypeFilter(String filterName, long filterId) {
        this.filterName = filterName;
        this.filterId = filterId;
    }

    /**
     * Reads the name and then the id, the same order writeToParcel writes.
     */
    private EventTypeFilter(Parcel in) {
        this.filterName = in.readString();
        this.filterId = in.readLong();
    }

    public static final Creator<EventTypeFilter> CREATOR = new Creator<EventTypeFilter>() {
        @Override
        public EventTypeFilter createFromParcel(Parcel in) {
            return new EventTypeFilter(in);
        }

        @Override
        public EventTypeFilter[] newArray(int size) {
            return new EventTypeFilter[size];
        }
    };

    public long getFilterId() {
        return filterId;
    }

    public String getFilterName() {
        return filterName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.filterName);
        dest.writeLong(this.filterId);
    }

    /**
     * Builds a new list on each call, holding ids 1 and 3 in that order, so a caller can change
     * its copy without affecting others.
     */
    public static ArrayList<Long> getSecurityFilters() {
        ArrayList<Long> eventTypeIdList = new ArrayList<>();
        eventTypeIdList.add(EventTypeFilter.EVENT_FILTER_TYPE_SECURITY_SYSTEM);
        eventTypeIdList.add(EventTypeFilter.EVENT_FILTER_TYPE_SYNCHRONIZATION_EVENTS);
        return eventTypeIdList;
    }
}
