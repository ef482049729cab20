/*
 * Response model, built with base code 1017, that keeps only the automation lock info taken from a
 * device status result.
 */
package com.caldeto.tc2.core.data.model.response.main;

import com.caldeto.tc2.core.data.model.AutomationLockInfo;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.request.main.GetDeviceStatusResult;

public class GetDeviceStatusAPIResponse extends BaseResponseModel {
    private AutomationLockInfo automationLockInfo;

    public GetDeviceStatusAPIResponse(GetDeviceStatusResult deviceStatus) {
        super(1017);
        // Reaches through getDeviceInfo(), so a null status or a null device info throws a
        // NullPointerException here.
        setAutomationLockInfo(deviceStatus.getDeviceInfo().getAutomationLockInfo());
    }

    public AutomationLockInfo getAutomationLockInfo() {
        return automationLockInfo;
    }

    public void setAutomationLockInfo(AutomationLockInfo automationLockInfo) {
        this.automationLockInfo = automationLockInfo;
    }
}
