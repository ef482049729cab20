/*
 * Holds one device read from JSON by Gson. Its flags arrive as a raw string in deviceFlagsString,
 * and getDeviceFlags parses that into a DeviceFlags object on first call and caches it. Devices
 * built with the constructor instead carry a ready DeviceFlags object and no string.
 */
package com.caldeto.tc2.core.data.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class Device {
    @SerializedName("DeviceID")
    private long deviceID;
    @SerializedName("DeviceName")
    private String deviceName;
    @SerializedName("DeviceClassID")
    private int deviceClassID;
    @SerializedName("DeviceSerialNumber")
    private String deviceSerialNumber;
    /**
     * The DeviceFlags key fills this raw string. The deviceFlags object below has no
     * SerializedName; getDeviceFlags parses it from this string.
     */
    @SerializedName("DeviceFlags")
    private String deviceFlagsString;
    private DeviceFlags deviceFlags;

    /**
     * With no SerializedName, Gson uses the field name itself, so the JSON key must be
     * "PartitionAuthorityList" exactly.
     */
    private ArrayList<PartitionAuthority> PartitionAuthorityList;

    /**
     * deviceFlagsString stays null here, so getDeviceFlagsString returns null for devices built
     * this way.
     */
    public Device(long deviceID, String deviceName, int deviceClassID, String deviceSerialNumber, DeviceFlags deviceFlags) {
        this.deviceID = deviceID;
        this.deviceName = deviceName;
        this.deviceClassID = deviceClassID;
        this.deviceSerialNumber = deviceSerialNumber;
        this.deviceFlags = deviceFlags;
    }

    public int getDeviceClassID() {
        return deviceClassID;
    }

    /**
     * Parsing happens once; later calls return the cached object. If setDeviceFlags(null) clears
     * it, the next call parses the string again.
     */
    public DeviceFlags getDeviceFlags() {
        // A device read from JSON carries only the string; it is parsed on first use.
        if (deviceFlags == null && deviceFlagsString != null) {
            deviceFlags = new DeviceFlags(deviceFlagsString);
        }
        return deviceFlags;
    }

    public String getDeviceFlagsString() {
        return deviceFlagsString;
    }

    public long getDeviceID() {
        return deviceID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public ArrayList<PartitionAuthority> getPartitionAuthorityList() {
        return PartitionAuthorityList;
    }

    public void setDeviceClassID(int deviceClassID) {
        this.deviceClassID = deviceClassID;
    }

    /**
     * Replaces the cached object without touching deviceFlagsString, so the two can describe
     * different flags afterwards.
     */
    public void setDeviceFlags(DeviceFlags deviceFlags) {
        this.deviceFlags = deviceFlags;
    }

    public void setDeviceID(long deviceID) {
        this.deviceID = deviceID;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceSerialNumber(String deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }

    public void setPartitionAuthorityList(ArrayList<PartitionAuthority> partitionAuthorityList) {
        PartitionAuthorityList = partitionAuthorityList;
    }

    @Override
    public String toString() {
        // Prints the deviceFlags field, not the getter, so a device from JSON shows null there
        // until getDeviceFlags has run.
        return "Device{" +
                "deviceID=" + deviceID +
                ", deviceName='" + deviceName + '\'' +
                ", deviceClassID=" + deviceClassID +
                ", deviceSerialNumber='" + deviceSerialNumber + '\'' +
                ", deviceFlags=" + deviceFlags +
                ", deviceFlagsString='" + deviceFlagsString + '\'' +
                ", PartitionAuthorityList=" + PartitionAuthorityList +
                '}';
    }

    /**
     * Holds int codes for device types, 1 for lock and 2 for security; as compile-time constants
     * they are read without a Device instance.
     */
    public final class DeviceType {

        public static final int DEVICE_TYPE_LOCK = 1;
        public static final int DEVICE_TYPE_SECURITY = 2;
    }
}
