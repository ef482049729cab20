/*
 * Builds the removal request for a partner camera, named only by partner id and serial number. The
 * location id comes from AppHelper.getSelectedLocationId2() when the constructor runs.
 */
package com.caldeto.tc2.core.data.model.request.camera;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import app.helper.AppHelper;

/**
 * Removes a partner camera (key 76), named by its partner and serial number, from the selected
 * location.
 */
public class RemovePartnerCameraRequest extends BaseRequestModel {

    private final int partnerId;
    private final String partnerCameraSerialNumber;
    private final long locationId;

    public RemovePartnerCameraRequest(int partnerId, String partnerCameraSerialNumber) {
        super(76);
        this.partnerId = partnerId;
        this.partnerCameraSerialNumber = partnerCameraSerialNumber;
        // Read at construction, so the request keeps the location selected then, even if the user
        // switches before it is sent.
        this.locationId = AppHelper.getSelectedLocationId2();
    }

    public int getPartnerId() {
        return partnerId;
    }

    public String getPartnerCameraSerialNumber() {
        return partnerCameraSerialNumber;
    }

    public long getLocationId() {
        return locationId;
    }
}
