package com.caldeto.tc2.core.data.model.request.main;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import java.util.ArrayList;

/**
 * Asks for the partner devices associated with each of the given locations (api key 1095).
 */
public class AssociatedPartnerDevicesMultiRequest extends BaseRequestModel {
    private final ArrayList<Long> locationList;

    public AssociatedPartnerDevicesMultiRequest(ArrayList<Long> locationList) {
        super(1095);
        this.locationList = locationList;
    }

    public ArrayList<Long> getLocationList() {
        return locationList;
    }
}
