package com.caldeto.tc2.automation.common.data.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * A device id with its device type, as the device status call takes them.
 */
public class DeviceTypeIdInfo {
    @SerializedName("DeviceID")
    private long deviceID;
    @SerializedName("DeviceType")
    private int deviceType;

    public long getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(long deviceID) {
        this.deviceID = deviceID;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
}
