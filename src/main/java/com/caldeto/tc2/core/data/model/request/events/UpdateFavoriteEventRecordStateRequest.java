/*
 * Carries one event record id, the filter class it was listed under, and the wanted mark: true
 * locks it as a favourite, false clears the mark. All three fields are final, so each change needs
 * a new request.
 */
package com.caldeto.tc2.core.data.model.request.events;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Marks an event as a favourite (locked) or clears the mark.
 */
public class UpdateFavoriteEventRecordStateRequest extends BaseRequestModel {

    private final int filterClass;
    private final long eventRecordId;
    private final boolean isLocked;

    public UpdateFavoriteEventRecordStateRequest(int filterClass, long eventRecordId, boolean isLocked) {
        super(1007);
        this.filterClass = filterClass;
        this.eventRecordId = eventRecordId;
        this.isLocked = isLocked;
    }

    public int getFilterClass() {
        return filterClass;
    }

    public long getEventRecordId() {
        return eventRecordId;
    }

    public boolean isLocked() {
        return isLocked;
    }
}
