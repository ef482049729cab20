package com.caldeto.tc2.automation.common.data.model;

import java.util.ArrayList;

/**
 * What one partner enrollment has gathered: the partner account's locations, the chosen location
 * and the number of its devices already added to the panel.
 */
public final class PartnerDevicesEnrollmentDataState {

    private static PartnerDevicesEnrollmentDataState instance;

    private ArrayList<DeviceLocationInfo> partnerDeviceLocationInfoList;
    private DeviceLocationInfo location;
    private String selectedLocationId;
    private long setupStartTime;
    private int totalDeviceAdded;

    private PartnerDevicesEnrollmentDataState() {
    }

    public static synchronized PartnerDevicesEnrollmentDataState getInstance() {
        if (instance == null) {
            instance = new PartnerDevicesEnrollmentDataState();
        }
        return instance;
    }

    /** Starts the next enrollment from nothing. */
    public static synchronized void clearEnrollmentState() {
        instance = null;
    }

    public ArrayList<DeviceLocationInfo> getPartnerDeviceLocationInfoList() {
        return partnerDeviceLocationInfoList;
    }

    public void setPartnerDeviceLocationInfoList(ArrayList<DeviceLocationInfo> locations) {
        partnerDeviceLocationInfoList = locations;
    }

    /** The partner account's locations (thermostat, lock or garage door locations). */
    public ArrayList<DeviceLocationInfo> getThermostatLocationInfoList() {
        return partnerDeviceLocationInfoList;
    }

    public DeviceLocationInfo getLocation() {
        return location;
    }

    public void setLocation(DeviceLocationInfo location) {
        this.location = location;
    }

    /** The chosen location, whose devices are listed for adding. */
    public DeviceLocationInfo getDeviceLocation() {
        return location;
    }

    public String getSelectedLocationId() {
        return selectedLocationId;
    }

    public void setSelectedLocationId(String selectedLocationId) {
        this.selectedLocationId = selectedLocationId;
    }

    public long getSetupStartTime() {
        return setupStartTime;
    }

    public void setSetupStartTime(long setupStartTime) {
        this.setupStartTime = setupStartTime;
    }

    public int getTotalDeviceAdded() {
        return totalDeviceAdded;
    }

    public void setTotalDeviceAdded(int totalDeviceAdded) {
        this.totalDeviceAdded = totalDeviceAdded;
    }
}
