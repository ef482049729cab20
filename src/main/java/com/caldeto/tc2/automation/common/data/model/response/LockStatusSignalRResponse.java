/*
 * Holder for a lock status message with code 1018, carrying the lock and its event records. Both
 * start null and are filled only through the setters. Being transient, neither is part of this
 * object's Java serialization.
 */
package com.caldeto.tc2.automation.common.data.model.response;

import app.lock.LockInfo;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import app.zone.event.EventRecord2;

import java.util.List;

public class LockStatusSignalRResponse extends BaseResponseModel {

    private transient List<EventRecord2> eventsList = null;

    private transient LockInfo lock;

    public LockStatusSignalRResponse() {
        super(1018);
    }

    public List<EventRecord2> getEventsList() {
        return eventsList;
    }

    public void setEventsList(List<EventRecord2> eventsList) {
        this.eventsList = eventsList;
    }

    public LockInfo getLock() {
        return lock;
    }

    public void setLock(LockInfo lock) {
        this.lock = lock;
    }
}
