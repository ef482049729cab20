/*
 * A named location with an id and a list of Devices entries, passed between components as a
 * Parcelable. The list is parcelled as typed elements, so each entry is rebuilt through
 * Devices.CREATOR. Because of that, a device list survives a round trip only if each wrapped
 * device info can itself be parcelled.
 */
package com.caldeto.tc2.automation.common.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * DeviceLocationInfo holds the location name and list of devices.
 */
public class DeviceLocationInfo implements Parcelable {

    private String mLocationName;

    private ArrayList<Devices> mDevices;

    private String mLocationID;

    public static final Creator<DeviceLocationInfo> CREATOR = new Creator<DeviceLocationInfo>() {

        @Override
        public DeviceLocationInfo createFromParcel(Parcel source) {
            return new DeviceLocationInfo(source);
        }

        @Override
        public DeviceLocationInfo[] newArray(int size) {
            return new DeviceLocationInfo[size];
        }
    };

    public DeviceLocationInfo() {
    }

    public DeviceLocationInfo(Parcel parcelIn) {
        mLocationName = parcelIn.readString();
        // Builds each list element with Devices.CREATOR; a list that was null when written comes
        // back null.
        mDevices = parcelIn.createTypedArrayList(Devices.CREATOR);
        mLocationID = parcelIn.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<Devices> getDevices() {
        return mDevices;
    }

    public String getLocationID() {
        return mLocationID;
    }

    public String getLocationName() {
        return mLocationName;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show through
     * getDevices.
     */
    public void setDevices(ArrayList<Devices> deviceInfos) {
        this.mDevices = deviceInfos;
    }

    public void setLocationID(String locationID) {
        this.mLocationID = locationID;
    }

    public void setLocationName(String locationName) {
        this.mLocationName = locationName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order must match the constructor: name, device list, then id.
        parcel.writeString(mLocationName);
        parcel.writeTypedList(mDevices);
        parcel.writeString(mLocationID);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DeviceLocationInfo{");
        sb.append("mLocationName='").append(mLocationName).append('\'');
        // Appends the list's own string form, which prints each element through Devices.toString.
        sb.append(", mDevices=").append(mDevices);
        sb.append(", mLocationID='").append(mLocationID).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
