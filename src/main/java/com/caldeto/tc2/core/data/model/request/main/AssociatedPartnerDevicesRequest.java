package com.caldeto.tc2.core.data.model.request.main;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Asks for the partner devices associated with one location (api key 1094, the single-location
 * form of request 1095).
 */
public class AssociatedPartnerDevicesRequest extends BaseRequestModel {
    private final Long locationID;

    public AssociatedPartnerDevicesRequest(long locationID) {
        super(1094);
        this.locationID = locationID;
    }

    public Long getLocationID() {
        return locationID;
    }
}
