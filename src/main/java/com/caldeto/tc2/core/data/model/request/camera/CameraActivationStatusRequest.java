package com.caldeto.tc2.core.data.model.request.camera;

import app.helper.AppHelper;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import app.cache.CommonCache;

/**
 * {@link CameraActivationStatusRequest} class is used for camera activation status api call.
 *
 */
public class CameraActivationStatusRequest extends BaseRequestModel {

    /**
     * The constructor specific to partner camera
     *
     */
    public CameraActivationStatusRequest(String partnerCameraSerialNumber) {
        super(75);
        this.partnerCameraSerialNumber = partnerCameraSerialNumber;
    }

    /**
     * Serial number of the partner camera.
     */
    private final String partnerCameraSerialNumber;

    public long getLocationId() {
        // Not stored: the selected location is read on every call.
        return AppHelper.getSelectedLocationId2();
    }

    public String getSessionId() {
        // Read on each call, so this reflects the current session rather than the one at
        // construction.
        return CommonCache.getInstance()
                .sessionId;
    }

    public String getPartnerCameraSerialNumber() {
        return partnerCameraSerialNumber;
    }
}
