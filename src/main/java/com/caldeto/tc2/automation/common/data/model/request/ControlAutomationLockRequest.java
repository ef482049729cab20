package com.caldeto.tc2.automation.common.data.model.request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import app.helper.AppHelper;

/**
 * A lock command for the primary (panel) device of the selected location. The session tag and the
 * reference the caller passes identify its session and are not sent.
 */
public class ControlAutomationLockRequest extends BaseRequestModel {

    private final String sessionTag;
    private final long requestRef;
    private final ControlDeviceLockRequest deviceDetails;
    private final long locationId = AppHelper.getSelectedLocationId2();
    private final long deviceId = AppHelper.getPrimaryDeviceId();

    public ControlAutomationLockRequest(int apiKey, String sessionTag, long requestRef, ControlDeviceLockRequest deviceDetails) {
        super(apiKey);
        this.sessionTag = sessionTag;
        this.requestRef = requestRef;
        this.deviceDetails = deviceDetails;
    }

    public String getSessionTag() {
        return sessionTag;
    }

    public long getRequestRef() {
        return requestRef;
    }

    public ControlDeviceLockRequest getDeviceDetails() {
        return deviceDetails;
    }

    public long getLocationId() {
        return locationId;
    }

    public long getDeviceId() {
        return deviceId;
    }
}
