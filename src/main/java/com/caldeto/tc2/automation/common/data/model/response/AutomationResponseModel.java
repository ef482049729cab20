package com.caldeto.tc2.automation.common.data.model.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

/**
 * A reply about one automation device (a switch, lock or thermostat) of a panel device: the
 * screens find the device in their lists by getAutomationDeviceID.
 */
public class AutomationResponseModel extends BaseResponseModel {

    private final long deviceID;
    private final long automationDeviceID;

    public AutomationResponseModel(int apiKey, long deviceID, long automationDeviceID) {
        super(apiKey);
        this.deviceID = deviceID;
        this.automationDeviceID = automationDeviceID;
    }

    public long getDeviceID() {
        return deviceID;
    }

    public long getAutomationDeviceID() {
        return automationDeviceID;
    }
}
