package com.caldeto.tc2.core.data.model.request.location;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import app.helper.AppHelper;

/**
 * Asks for the panel sync status (request 6) of the location selected when it is created.
 */
public class LocationSyncStatusRequest extends BaseRequestModel {
    private final long locationID;

    public LocationSyncStatusRequest() {
        super(6);
        this.locationID = AppHelper.getSelectedLocationId2();
    }

    public long getLocationID() {
        return locationID;
    }
}
