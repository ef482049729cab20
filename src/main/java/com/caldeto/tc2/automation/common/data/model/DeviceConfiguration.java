/*
 * Gson-mapped configuration of one switch or lock: an id, a config state and an integer flag. It
 * is written to and read from a parcel in that same order.
 */
package com.caldeto.tc2.automation.common.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * DeviceConfiguration hold the switch id and config state.
 */

public class DeviceConfiguration implements Parcelable {

    /**
     * The alternate key lets the same field parse lock payloads, so "SwitchID" or "LockID" both
     * land here.
     */
    @SerializedName(value = "SwitchID", alternate = {"LockID"})
    private long mDeviceID;

    @SerializedName(value = "SwitchConfigState", alternate = {"LockConfigState"})
    private int mConfigState;

    /**
     * Has no getter or setter here; it is only filled by Gson or from a parcel and written back
     * out.
     */
    @SerializedName(value = "IsWHEnabled")
    private int mIsWHEnabled;

    public static final Creator<DeviceConfiguration> CREATOR = new Creator<DeviceConfiguration>() {

        @Override
        public DeviceConfiguration createFromParcel(Parcel source) {
            return new DeviceConfiguration(source);
        }

        @Override
        public DeviceConfiguration[] newArray(int size) {
            return new DeviceConfiguration[size];
        }
    };

    public DeviceConfiguration() {

    }

    /**
     * Reads the id, then the state, then the flag, in the order writeToParcel writes them.
     */
    public DeviceConfiguration(Parcel parcel) {
        mDeviceID = parcel.readLong();
        mConfigState = parcel.readInt();
        mIsWHEnabled = parcel.readInt();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public int getConfigState() {
        return mConfigState;
    }

    public long getDeviceID() {
        return mDeviceID;
    }

    public void setConfigState(int configState) {
        this.mConfigState = configState;
    }

    public void setDeviceID(long deviceID) {
        this.mDeviceID = deviceID;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(mDeviceID);
        parcel.writeInt(mConfigState);
        parcel.writeInt(mIsWHEnabled);
    }

    /**
     * Prints only the id and state, so mIsWHEnabled does not appear in the output.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DeviceConfiguration{");
        sb.append("mDeviceID='").append(mDeviceID).append('\'');
        sb.append(", mConfigState='").append(mConfigState).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
