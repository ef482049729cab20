/*
 * Carries the two ids of a connection status check under api key 116. Unlike some other location
 * requests, it takes the location id from the caller rather than reading the selected location.
 */
package com.caldeto.tc2.core.data.model.request.location;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Asks whether the panel (deviceId) of a location is connected (request 116).
 */
public class ConnectionStatusRequest extends BaseRequestModel {
    private final long locationID;
    private final long deviceId;

    public ConnectionStatusRequest(long locationID, long deviceId) {
        super(116);
        this.locationID = locationID;
        this.deviceId = deviceId;
    }

    public long getLocationID() {
        return locationID;
    }

    public long getDeviceId() {
        return deviceId;
    }
}
