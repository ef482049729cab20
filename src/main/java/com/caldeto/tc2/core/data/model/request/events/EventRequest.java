/*
 * Holds the form fields for one page of the event history call. The constructor resolves the
 * location and device ids. Every other field starts at a default: 50 records, empty filter and
 * partition lists, empty date strings, and zeros and false. Each of these is changed through its
 * setter before the request is sent.
 */
package com.caldeto.tc2.core.data.model.request.events;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import java.util.ArrayList;

import app.helper.AppHelper;

/**
 * One page of the event history of a location's device: the form fields of the events call.
 * A location or device id of 0 or less stands for the selected location and its security panel.
 */
public class EventRequest extends BaseRequestModel {

    private long locationId;
    private long deviceId;
    private int filterClass;
    /**
     * Page size defaults to 50; the setter accepts any value without bounds.
     */
    private int maxRecords = 50;
    /**
     * Both lists start empty, not null, so their getters return a usable list until a setter
     * replaces it; a setter stores whatever list it is given, null included.
     */
    private ArrayList<Integer> selectedFilters = new ArrayList<>();
    private boolean showHidden;
    private boolean showLocked;
    private String startDateTime = "";
    private String endDateTime = "";
    private int dateFormat;
    private int timeFormat;
    private int sortOrder;
    private long lastEventIdReceived;
    private ArrayList<Integer> partitionIds = new ArrayList<>();

    public EventRequest(int apiKey, long locationId, long deviceId, int filterClass) {
        super(apiKey);
        // Example: new EventRequest(key, 0, -1, 1) takes AppHelper.getSelectedLocationId() and
        // AppHelper.getSecurityDeviceId(), while ids of 12 and 7 are kept as given. The two
        // fallbacks are applied separately, so a given device id is not checked against the
        // location.
        this.locationId = locationId > 0 ? locationId : AppHelper.getSelectedLocationId();
        this.deviceId = deviceId > 0 ? deviceId : AppHelper.getSecurityDeviceId();
        this.filterClass = filterClass;
    }

    public long getLocationId() {
        return locationId;
    }

    /**
     * Setters skip the fallback: setting 0 here stores 0, not the selected location.
     */
    public void setLocationId(long locationId) {
        this.locationId = locationId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getFilterClass() {
        return filterClass;
    }

    public void setFilterClass(int filterClass) {
        this.filterClass = filterClass;
    }

    public int getMaxRecords() {
        return maxRecords;
    }

    public void setMaxRecords(int maxRecords) {
        this.maxRecords = maxRecords;
    }

    /**
     * Returns the held list itself, so adding to it changes this request.
     */
    public ArrayList<Integer> getSelectedFilters() {
        return selectedFilters;
    }

    /** The event type filters sent with the request. */
    public ArrayList<Integer> getSelectedEventFilter() {
        // Same list object that getSelectedFilters returns; a change made through either is seen
        // by both.
        return selectedFilters;
    }

    public void setSelectedFilters(ArrayList<Integer> selectedFilters) {
        this.selectedFilters = selectedFilters;
    }

    public boolean isShowHidden() {
        return showHidden;
    }

    public void setShowHidden(boolean showHidden) {
        this.showHidden = showHidden;
    }

    public boolean isShowLocked() {
        return showLocked;
    }

    public void setShowLocked(boolean showLocked) {
        this.showLocked = showLocked;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public int getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(int dateFormat) {
        this.dateFormat = dateFormat;
    }

    public int getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(int timeFormat) {
        this.timeFormat = timeFormat;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public long getLastEventIdReceived() {
        return lastEventIdReceived;
    }

    public void setLastEventIdReceived(long lastEventIdReceived) {
        this.lastEventIdReceived = lastEventIdReceived;
    }

    public ArrayList<Integer> getPartitionIds() {
        return partitionIds;
    }

    public void setPartitionIds(ArrayList<Integer> partitionIds) {
        this.partitionIds = partitionIds;
    }
}
