package com.caldeto.tc2.core.data.model.response.automation;

import com.caldeto.tc2.automation.common.data.model.AutomationDevice;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * A thermostat (or a zone of a Carrier thermostat) of a location's automation data: its modes,
 * set points and temperature, with the partner data of Lyric and TCC thermostats. The
 * AutomationDevice fields (id, type, index) are filled by AutomationResponseMapper.initThermostatDevice.
 */
public class AutomationThermostat extends AutomationDevice {

    @SerializedName("ThermostatID")
    public long mThermostatID;
    @SerializedName("ThermostatIndex")
    public int mThermostatIndex;
    /** The zone name of a Carrier zone; it becomes the zone's device name. */
    @SerializedName("ThermostatZoneName")
    public String mThermostatZoneName;
    @SerializedName("CurrentOpMode")
    public int mCurrentOpMode;
    @SerializedName("ThermostatMode")
    public int mThermostatMode;
    @SerializedName("ThermostatFanMode")
    public int mThermostatFanMode;
    @SerializedName("HeatSetPoint")
    public int mHeatSetPoint;
    @SerializedName("CoolSetPoint")
    public int mCoolSetPoint;
    @SerializedName("EnergySaveHeatSetPoint")
    public int mEnergySaveHeatSetPoint;
    @SerializedName("EnergySaveCoolSetPoint")
    public int mEnergySaveCoolSetPoint;
    @SerializedName("TemperatureScale")
    public String mTemperatureScale;
    @SerializedName("CurrentTemperture")
    public int mCurrentTemperture;
    @SerializedName("BatteryState")
    public int mBatteryState;
    @SerializedName("FanModeList")
    public ModeInfo[] mFanModeList;
    @SerializedName("ThermostatModeList")
    public ModeInfo[] mThermostatModeList;
    @SerializedName("ThermostatSupportedOpModeList")
    public ModeInfo[] mThermostatSupportedOpModeList;
    /** 0 Z-Wave, 1 Wi-Fi, 2 TCC, 3 and 5 Lyric, 6 a Carrier zone. */
    @SerializedName("DeviceType")
    public int mDeviceType;
    @SerializedName("TCCthermostatdata")
    public TCCThermostatdata mTCCThermostatData;
    @SerializedName("Lyricthermostatdata")
    public LyricThermostatdata mLyricthermostatdata;

    public AutomationThermostat() {
    }

    /**
     * A separate thermostat with the same values, for commands that change set points before the
     * server confirms them.
     */
    public AutomationThermostat copy() {
        Gson gson = new Gson();
        AutomationThermostat copy = gson.fromJson(gson.toJson(this), AutomationThermostat.class);
        copy.mAutomationDeviceID = mAutomationDeviceID;
        copy.mAutomationDeviceType = mAutomationDeviceType;
        copy.mAutomationDeviceIndex = mAutomationDeviceIndex;
        copy.mUpdateStatus = mUpdateStatus;
        copy.mParentDeviceId = mParentDeviceId;
        return copy;
    }
}
