package com.caldeto.tc2.core.data.model;

import java.io.Serializable;
import java.util.Map;

/**
 * A location's module flags, parsed from the LocationModuleFlags string of the session details
 * ("Key=Value" pairs separated by commas), under the names AppHelper.isFeatureEnabled reads.
 */
public class LocationModuleFlags implements Serializable {

    private final Map<String, String> values;

    public LocationModuleFlags(String flags) {
        this.values = DeviceFlags.parse(flags);
    }

    public boolean isSecurity() {
        return DeviceFlags.isOn(values, "Security");
    }

    public boolean isVideoServiceEnabled() {
        return DeviceFlags.isOn(values, "VideoServiceEnabled");
    }

    public boolean isElleFenEnabled() {
        return DeviceFlags.isOn(values, "DoorBellSupported");
    }

    public boolean isEMEALocation() {
        return DeviceFlags.isOn(values, "IsEMEALocation");
    }

    /** 1 when the panel asks the master user to set a new code (EMEA locations). */
    public int getMasterUserCodeSyncRequired() {
        return DeviceFlags.intValue(values, "MasterUserCodeSyncRequired", 0);
    }

    /** The most devices of one type (its device type id, such as home.dt.edimax) the location may hold; null when the flags set none. */
    public Integer getMaxDeviceCount(String deviceTypeId) {
        return values.containsKey(deviceTypeId) ? DeviceFlags.intValue(values, deviceTypeId, 0) : null;
    }

    public boolean isCustomArm() {
        return DeviceFlags.isOn(values, "CustomArm");
    }

    /** 0 off, 1 on, 2 on and reporting. */
    public int getGeofenceStatusForLocation() {
        return DeviceFlags.intValue(values, "GeofenceStatus", 0);
    }

    public void setGeofenceStatusForLocation(int status) {
        values.put("GeofenceStatus", String.valueOf(status));
    }

    /** How the location is monitored: 0 by the user, 1 by a monitoring centre; -1 when the flags don't say. */
    public int getMonitoringType() {
        return DeviceFlags.intValue(values, "MonitoringType", -1);
    }

    /** When the location's home cards were last changed on the server; emptied once the app saved its own order. */
    public String getHomeCardUpdatedTimestamp() {
        return values.get("HomeCardUpdatedTimestamp");
    }

    public void setHomeCardUpdatedTimestamp(String timestamp) {
        values.put("HomeCardUpdatedTimestamp", timestamp);
    }

    public boolean isCameraPartitionFtueShown() {
        return DeviceFlags.isOn(values, "CameraPartitionFTUEShown");
    }

    public void setCameraPartitionFtueShown(boolean shown) {
        values.put("CameraPartitionFTUEShown", shown ? "1" : "0");
    }

    /**
     * The unit temperatures are shown in: 0 Celsius, 1 Fahrenheit (the unit the devices report).
     * Absent, temperatures are shown as reported.
     */
    public int getTemperatureUnits() {
        String units = values.get("TemperatureUnits");
        if ("C".equalsIgnoreCase(units) || "0".equals(units)) {
            return 0;
        }
        return 1;
    }

    /** Hours from UTC. */
    public float getTimezoneOffSet() {
        try {
            return Float.parseFloat(values.get("TimezoneOffSet"));
        } catch (NumberFormatException | NullPointerException e) {
            return 0f;
        }
    }
}
