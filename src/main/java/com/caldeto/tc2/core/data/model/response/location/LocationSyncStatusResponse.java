/*
 * Holds location sync status records as a response model built with the fixed base code 6. The
 * list is stored as passed, and the getter returns that same list.
 */
package com.caldeto.tc2.core.data.model.response.location;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import java.util.ArrayList;

import app.state.KeyedRecord;

public class LocationSyncStatusResponse extends BaseResponseModel {
    private final ArrayList<KeyedRecord> locationSyncData;

    public LocationSyncStatusResponse(ArrayList<KeyedRecord> locationSyncData) {
        super(6);
        this.locationSyncData = locationSyncData;
    }

    public ArrayList<KeyedRecord> getLocationSyncData() {
        return this.locationSyncData;
    }
}
