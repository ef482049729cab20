package com.caldeto.tc2.core.data.model.request.video;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.response.events.EventRecord;

import app.helper.AppHelper;

/**
 * Asks for the playback (key 57) or download (key 58) URL of an event record's clip or snapshots,
 * for the selected location.
 */
public class VideoUrlRequest extends BaseRequestModel {

    private final EventRecord eventRecord;
    private final long locationId;

    public VideoUrlRequest(EventRecord eventRecord) {
        this(eventRecord, 57);
    }

    public VideoUrlRequest(EventRecord eventRecord, int apiKey) {
        super(apiKey);
        this.eventRecord = eventRecord;
        this.locationId = AppHelper.getSelectedLocationId();
    }

    public EventRecord getEventRecord() {
        return eventRecord;
    }

    public long getLocationId() {
        return locationId;
    }
}
