package com.caldeto.tc2.core.data.model.request.camera;

import androidx.activity.k_2;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import enrollment.EnrollmentRepository;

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
        // Not stored: the location comes from k_2 on every call.
        return k_2.A();
    }

    public String getSessionId() {
        // Read on each call, so this reflects the current session rather than the one at
        // construction.
        return EnrollmentRepository.getInstance()
                .sessionId;
    }

    public String getPartnerCameraSerialNumber() {
        return partnerCameraSerialNumber;
    }
}
