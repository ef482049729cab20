package com.caldeto.tc2.core.data.model.request.events;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import app.helper.AppHelper;

/**
 * Asks for the event type filters of the selected location, for one filter class (1 the event
 * history, 2 the admin log).
 */
public class EventTypeFilterRequest extends BaseRequestModel {

    private final long locationId;
    private final int filterClass;

    public EventTypeFilterRequest(int filterClass) {
        super(1006);
        this.locationId = AppHelper.getSelectedLocationId();
        this.filterClass = filterClass;
    }

    public long getLocationId() {
        return locationId;
    }

    public int getFilterClass() {
        return filterClass;
    }
}
