/*
 * Carries the filter list of a 1006 response. The list starts null and appears only once
 * setEventTypeFilterArrayList runs, so readers must handle null before then.
 */
package com.caldeto.tc2.core.data.model.response.events;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.EventTypeFilter;

import java.util.ArrayList;

/**
 * The event type filters of a location, as the filter screen lists them.
 */
public class EventTypeFilterResponse extends BaseResponseModel {

    private ArrayList<EventTypeFilter> eventTypeFilterArrayList;

    public EventTypeFilterResponse() {
        super(1006);
    }

    public ArrayList<EventTypeFilter> getEventTypeFilterArrayList() {
        // Returns the stored list itself, so changes made through it show in this response.
        return eventTypeFilterArrayList;
    }

    public void setEventTypeFilterArrayList(ArrayList<EventTypeFilter> eventTypeFilterArrayList) {
        this.eventTypeFilterArrayList = eventTypeFilterArrayList;
    }
}
