/*
 * Response for a switch control call with code 1013, carrying the updated value beside the device
 * and location IDs held by the base model.
 */
package com.caldeto.tc2.automation.common.data.model.response;

public class ControlSwitchApiResponse extends AutomationResponseModel {
    public final int mValueUpdated;

    public ControlSwitchApiResponse(long deviceId, long locationId, int valueUpdated) {
        super(1013, deviceId, locationId);
        this.mValueUpdated = valueUpdated;
    }
}
