/*
 * Describes one lock read from JSON by Gson and passed between Android components as a Parcelable.
 * Most fields accept two JSON keys through SerializedName alternates, so payloads that capitalise
 * keys and payloads that do not both fill the same fields. The Parcel constructor and
 * writeToParcel must keep the same seven-field order.
 */
package com.caldeto.tc2.core.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * It contains info about one Lock
 */
public class AutomationLockInfo implements Parcelable {

    /**
     * Gson fills this from "lockName" or "LockName"; if both keys appear, the one read last wins.
     */
    @SerializedName(alternate = {"LockName"}, value = "lockName")
    private String lockName;

    @SerializedName(alternate = {"LockState"}, value = "lockState")
    private int lockState;

    @SerializedName(alternate = {"LockID"}, value = "lockID")
    private long lockID;

    @SerializedName("batteryState")
    private int batteryState;

    /**
     * The JSON key deviceStatusID fills lockStatus, not deviceStatus.
     */
    @SerializedName("deviceStatusID")
    private int lockStatus;

    @SerializedName(alternate = {"DeviceType"}, value = "deviceTypeID")
    private int deviceType;

    /**
     * Here the capitalised key is primary and the lower-case one the alternate, the reverse of the
     * other fields; both are accepted.
     */
    @SerializedName(alternate = {"deviceStatus"}, value = "DeviceStatus")
    private int deviceStatus;

    public AutomationLockInfo() {
    }

    /**
     * Reads name, state, id, battery, status, type, device status: exactly the order writeToParcel
     * writes; swapping any two silently mixes fields.
     */
    private AutomationLockInfo(Parcel in) {
        this.lockName = in.readString();
        this.lockState = in.readInt();
        this.lockID = in.readLong();
        this.batteryState = in.readInt();
        this.lockStatus = in.readInt();
        this.deviceType = in.readInt();
        this.deviceStatus = in.readInt();

    }

    /**
     * Android uses this to rebuild instances and arrays of them from a Parcel.
     */
    public static final Creator<AutomationLockInfo> CREATOR = new Creator<AutomationLockInfo>() {
        @Override
        public AutomationLockInfo createFromParcel(Parcel in) {
            return new AutomationLockInfo(in);
        }

        @Override
        public AutomationLockInfo[] newArray(int size) {
            return new AutomationLockInfo[size];
        }
    };

    public int getBatteryState() {
        return batteryState;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public long getLockID() {
        return lockID;
    }

    public String getLockName() {
        return lockName;
    }

    public int getLockState() {
        return lockState;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public void setBatteryState(int batteryState) {
        this.batteryState = batteryState;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setLockID(long lockID) {
        this.lockID = lockID;
    }

    public void setLockName(String lockName) {
        this.lockName = lockName;
    }

    public void setLockState(int lockState) {
        this.lockState = lockState;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    @Override
    public String toString() {
        return "Name:" + lockName + " LockID:" + lockID + " Lock State:" + lockState + " BatteryState:" + batteryState +
                " device type: " + deviceType +
                "device status: " + deviceStatus;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lockName);
        dest.writeInt(this.lockState);
        dest.writeLong(this.lockID);
        dest.writeInt(this.batteryState);
        dest.writeInt(this.lockStatus);
        dest.writeInt(this.deviceType);
        dest.writeInt(this.deviceStatus);

    }

}
