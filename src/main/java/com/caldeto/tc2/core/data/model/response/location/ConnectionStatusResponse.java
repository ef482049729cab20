/*
 * Pairs a ConnectionStatus with the id of the location it belongs to, so a reply under key 116 can
 * be matched to its location. Both values are final and fixed at construction.
 */
package com.caldeto.tc2.core.data.model.response.location;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.ConnectionStatus;

/**
 * The panel connection status of one location, answering request 116.
 */
public class ConnectionStatusResponse extends BaseResponseModel {
    private final ConnectionStatus connectionStatus;
    private final long locationId;

    public ConnectionStatusResponse(ConnectionStatus connectionStatus, long locationId) {
        super(116);
        this.connectionStatus = connectionStatus;
        this.locationId = locationId;
    }

    public ConnectionStatus getConnectionStatus() {
        return connectionStatus;
    }

    public long getLocationId() {
        return locationId;
    }
}
