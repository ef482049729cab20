package com.caldeto.tc2.automation.common.data.model.response;

import com.caldeto.tc2.core.data.model.AutomationLockInfo;
import com.google.gson.annotations.SerializedName;

/**
 * Device part of a device status result: the lock that the status describes.
 */
public class DeviceInfo {

    @SerializedName(alternate = {"AutomationLockInfo"}, value = "automationLockInfo")
    private AutomationLockInfo automationLockInfo;

    public AutomationLockInfo getAutomationLockInfo() {
        return automationLockInfo;
    }
}
