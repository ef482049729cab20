/*
 * Adds the switch configuration, read from JSON key "switchConfiguration", to the base id and
 * name. The class stays abstract, so parcel support is still left to concrete subclasses.
 */
package com.caldeto.tc2.automation.common.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Base class for device.
 */
public abstract class BasePartnerDeviceInfo extends BaseDeviceInfo {

    @SerializedName("switchConfiguration")
    protected DeviceConfiguration mDeviceConfiguration;


    public DeviceConfiguration getDeviceConfiguration() {
        return mDeviceConfiguration;
    }

    public void setDeviceConfiguration(DeviceConfiguration mDeviceConfiguration) {
        this.mDeviceConfiguration = mDeviceConfiguration;
    }
}
