package com.caldeto.tc2.core.data.model.response.automation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The Lyric data of a thermostat: set point limits, dead band, hold time and its schedule (type
 * and whether it is on).
 */
public class LyricThermostatdata implements Serializable {
    @SerializedName("TempHoldTime")
    public String tempHoldTime;
    @SerializedName("MinHeatSetPoint")
    private int minHeatSetPoint;
    @SerializedName("MaxHeatSetPoint")
    private int maxHeatSetPoint;
    @SerializedName("MinCoolSetPoint")
    private int minCoolSetPoint;
    @SerializedName("MaxCoolSetPoint")
    private int maxCoolSetPoint;
    @SerializedName("DeadbandforF")
    private String deadbandforF;
    @SerializedName("ThermostatScheduleType")
    private int thermostatScheduleType;
    /** 1 while the schedule runs, 0 when it is off. */
    @SerializedName("ThermostatScheduleStatus")
    private int scheduleStatus;

    public int getMinHeatSetPoint() {
        return minHeatSetPoint;
    }

    public int getMaxHeatSetPoint() {
        return maxHeatSetPoint;
    }

    public int getMinCoolSetPoint() {
        return minCoolSetPoint;
    }

    public int getMaxCoolSetPoint() {
        return maxCoolSetPoint;
    }

    public String getDeadbandforF() {
        return deadbandforF;
    }

    public int getThermostatScheduleType() {
        return thermostatScheduleType;
    }

    public int getScheduleStatus() {
        return scheduleStatus;
    }

    public void setScheduleStatus(int scheduleStatus) {
        this.scheduleStatus = scheduleStatus;
    }
}
