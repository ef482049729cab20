/*
 * Holds one thermostat's state as Gson reads it from a ThermostatStatus push. Each field is filled
 * from the JSON key in its @SerializedName, and @Expose keeps it in when Gson is set to read only
 * exposed fields. There are no setters, so each getter returns what parsing stored, or 0 for a key
 * the push did not carry.
 */
package thermostat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The state of one thermostat as a ThermostatStatus push carries it.
 */
public class ThermostatStatusData {
    @SerializedName("ThermostatID")
    @Expose
    private int thermostatId;
    @SerializedName("CurrentOpMode")
    @Expose
    private int operatingMode;
    @SerializedName("ThermostatMode")
    @Expose
    private int thermostatMode;
    @SerializedName("ThermostatFanMode")
    @Expose
    private int fanMode;
    @SerializedName("HeatSetPoint")
    @Expose
    private int heatSetPoint;
    @SerializedName("CoolSetPoint")
    @Expose
    private int coolSetPoint;
    /**
     * The key must match the push's spelling exactly, since Gson matches names literally; any
     * other spelling leaves currentTemp at 0.
     */
    @SerializedName("CurrentTemperture")
    @Expose
    private int currentTemp;
    @SerializedName("BatteryState")
    @Expose
    private int batteryState;
    @SerializedName("DeviceStatusID")
    @Expose
    private int deviceStatus;

    public int getThermostatId() {
        return thermostatId;
    }

    public int getOperatingMode() {
        return operatingMode;
    }

    public int getThermostatMode() {
        return thermostatMode;
    }

    public int getFanMode() {
        return fanMode;
    }

    public int getHeatSetPoint() {
        return heatSetPoint;
    }

    public int getCoolSetPoint() {
        return coolSetPoint;
    }

    public int getCurrentTemp() {
        return currentTemp;
    }

    public int getBatteryState() {
        return batteryState;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }
}
