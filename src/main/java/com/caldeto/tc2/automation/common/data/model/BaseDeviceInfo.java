/*
 * Abstract holder of a device's string id and name, read by Gson from the keys "id" and "name".
 * Subclasses must provide the Parcelable writing and a CREATOR, because this class writes no
 * fields itself.
 */
package com.caldeto.tc2.automation.common.data.model;

import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Base Device Info class holds the device id and name.
 */
public abstract class BaseDeviceInfo implements Parcelable {

    @SerializedName("id")
    protected String mDeviceID;

    @SerializedName("name")
    protected String mDeviceName;

    public String getDeviceID() {
        return mDeviceID;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceID(String deviceID) {
        this.mDeviceID = deviceID;
    }

    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }
}
