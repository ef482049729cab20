/*
 * Model written by Gson under ThermostatID and ThermostatConfigState. Unlike
 * ThermostatConfiguration, it holds the id as an int, not a long.
 */
package com.caldeto.tc2.automation.common.data.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * The panel configuration of a partner thermostat sent when adding (1) or removing (0) it.
 */
public class WiFiThermostatConfigInfo {
    /**
     * Its range is that of int, and it is written as 0 if setThermostatID is never called.
     */
    @SerializedName("ThermostatID")
    private int thermostatID;
    @SerializedName("ThermostatConfigState")
    private int thermostatConfigState;

    public int getThermostatID() {
        return thermostatID;
    }

    public void setThermostatID(int thermostatID) {
        this.thermostatID = thermostatID;
    }

    public int getThermostatConfigState() {
        return thermostatConfigState;
    }

    public void setThermostatConfigState(int thermostatConfigState) {
        this.thermostatConfigState = thermostatConfigState;
    }
}
