/*
 * Gson maps the partner's JSON keys onto private fields through SerializedName, and the class
 * exposes them through m-prefixed getters. After parsing, the only writable values are the hold
 * time, through its setter, and the two public fields. Being Serializable, it can be written with
 * Java serialization together with the thermostat that holds it.
 */
package com.caldeto.tc2.core.data.model.response.automation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The Total Connect Comfort (and Carrier) data of a thermostat: set point limits, dead band,
 * schedule set points, hold time and the thermostat's MAC address.
 */
public class TCCThermostatdata implements Serializable {
    @SerializedName("IndoorHumidity")
    private int mIndoorHumidity;
    @SerializedName("TempHoldTime")
    private String mTempHoldTime;
    @SerializedName("IsScheduleCapable")
    private boolean mIsScheduleCapable;
    @SerializedName("MinHeatSetPoint")
    private int mMinHeatSetPoint;
    @SerializedName("MaxHeatSetPoint")
    private int mMaxHeatSetPoint;
    @SerializedName("MinCoolSetPoint")
    private int mMinCoolSetPoint;
    @SerializedName("MaxCoolSetPoint")
    private int mMaxCoolSetPoint;
    /**
     * Kept as the text that arrives; the getter returns it unparsed, so any numeric use needs its
     * own conversion.
     */
    @SerializedName("DeadbandforF")
    private String mDeadbandforF;
    @SerializedName("TCCScheduleHeatSetPoint")
    private int mScheduleHeatSetPoint;
    @SerializedName("TCCScheduleCoolSetPoint")
    private int mScheduleCoolSetPoint;
    /**
     * Defaults to an empty string, so when the JSON lacks this key the MAC reads as empty instead
     * of null, since Gson uses the no-argument constructor and keeps field initial values.
     */
    @SerializedName("ThermostatMAC")
    public String thermostatMAC = "";
    /** What the thermostat is doing now, as the partner describes it. */
    @SerializedName("CurrentActivity")
    public String currentActivity;

    public int getmIndoorHumidity() {
        return mIndoorHumidity;
    }

    public String getmTempHoldTime() {
        return mTempHoldTime;
    }

    /**
     * The only setter for a private field, so the hold time can change on a parsed object while
     * the limits and schedule set points change only by parsing again.
     */
    public void setmTempHoldTime(String tempHoldTime) {
        mTempHoldTime = tempHoldTime;
    }

    public boolean ismIsScheduleCapable() {
        return mIsScheduleCapable;
    }

    public int getmMinHeatSetPoint() {
        return mMinHeatSetPoint;
    }

    public int getmMaxHeatSetPoint() {
        return mMaxHeatSetPoint;
    }

    public int getmMinCoolSetPoint() {
        return mMinCoolSetPoint;
    }

    public int getmMaxCoolSetPoint() {
        return mMaxCoolSetPoint;
    }

    public String getmDeadbandforF() {
        return mDeadbandforF;
    }

    public int getmScheduleHeatSetPoint() {
        return mScheduleHeatSetPoint;
    }

    public int getmScheduleCoolSetPoint() {
        return mScheduleCoolSetPoint;
    }
}
