package com.caldeto.tc2.automation.common.data.model;

/**
 * The heat and cool set points of a thermostat while the user changes them, before they are sent.
 */
public class ThermostatTemperature {
    private int heatSetPoint;
    private int coolSetPoint;

    public ThermostatTemperature(int heatSetPoint, int coolSetPoint) {
        this.heatSetPoint = heatSetPoint;
        this.coolSetPoint = coolSetPoint;
    }

    public int getHeatSetPoint() {
        return heatSetPoint;
    }

    public int getCoolSetPoint() {
        return coolSetPoint;
    }

    public void setHeatsetPoint(int heatSetPoint) {
        this.heatSetPoint = heatSetPoint;
    }

    public void setCoolsetPoint(int coolSetPoint) {
        this.coolSetPoint = coolSetPoint;
    }
}
