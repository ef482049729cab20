/*
 * Builds the enrollment request for a partner camera. The caller gives the partner id and the four
 * camera strings, and the constructor adds the location id from AppHelper.getSelectedLocationId2()
 * at creation time. All fields are final, so the request is fixed once made and the getters only
 * read it back.
 */
package com.caldeto.tc2.core.data.model.request.camera;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import app.helper.AppHelper;

/**
 * Enrolls a partner camera (key 74) at the selected location: the partner and the camera's MAC
 * address, name, serial number and type, as the enrollment screen read them from the camera.
 */
public class EnrollPartnerCameraRequest extends BaseRequestModel {

    private final int partnerId;
    private final String partnerCameraMACAddress;
    private final String partnerCameraName;
    private final String partnerCameraSerialNumber;
    private final String partnerCameraType;
    /**
     * Read once in the constructor, so a later change of the selected location does not move a
     * request already built; create the request only after the location is chosen.
     */
    private final long locationId;

    public EnrollPartnerCameraRequest(int partnerId, String partnerCameraMACAddress, String partnerCameraName,
                                      String partnerCameraSerialNumber, String partnerCameraType) {
        super(74);
        this.partnerId = partnerId;
        this.partnerCameraMACAddress = partnerCameraMACAddress;
        this.partnerCameraName = partnerCameraName;
        this.partnerCameraSerialNumber = partnerCameraSerialNumber;
        this.partnerCameraType = partnerCameraType;
        this.locationId = AppHelper.getSelectedLocationId2();
    }

    public int getPartnerId() {
        return partnerId;
    }

    public String getPartnerCameraMACAddress() {
        return partnerCameraMACAddress;
    }

    public String getPartnerCameraName() {
        return partnerCameraName;
    }

    public String getPartnerCameraSerialNumber() {
        return partnerCameraSerialNumber;
    }

    public String getPartnerCameraType() {
        return partnerCameraType;
    }

    public long getLocationId() {
        return locationId;
    }
}
