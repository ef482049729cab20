/*
 * Reply model for api key 1030. It holds the partner lock locations and the count of locks already
 * on the panel; both are filled through the setters.
 */
package com.caldeto.tc2.automation.common.data.model.response;

import com.caldeto.tc2.automation.common.data.model.DeviceLocationInfo;
import com.caldeto.tc2.core.data.model.BaseResponseModel;

import java.util.ArrayList;

/**
 * The partner locks by location, with the number of locks already added to the panel.
 */
public class GetWifiLocksResponse extends BaseResponseModel {
    private int totalDeviceAdded;
    /**
     * Starts empty, so getWifiLockLocations returns a list before any set. setWifiLockLocations
     * replaces the list object itself, so a null passed there is returned as is.
     */
    private ArrayList<DeviceLocationInfo> wifiLockLocations = new ArrayList<>();

    public GetWifiLocksResponse() {
        super(1030);
    }

    public int getTotalDeviceAdded() {
        return totalDeviceAdded;
    }

    public void setTotalDeviceAdded(int totalDeviceAdded) {
        this.totalDeviceAdded = totalDeviceAdded;
    }

    public ArrayList<DeviceLocationInfo> getWifiLockLocations() {
        return wifiLockLocations;
    }

    public void setWifiLockLocations(ArrayList<DeviceLocationInfo> wifiLockLocations) {
        this.wifiLockLocations = wifiLockLocations;
    }
}
