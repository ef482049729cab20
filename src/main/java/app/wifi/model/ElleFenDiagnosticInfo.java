/*
 * Gson-mapped record of one device's diagnostics, read from PascalCase JSON keys such as WifiName
 * and BitRate and exposed only through getters. Bit rate and signal level are ints and every other
 * field is a string; toString prints all fields in one line.
 */
package app.wifi.model;

import com.google.gson.annotations.SerializedName;
import app.automation.adapters.MapBuilder;

public class ElleFenDiagnosticInfo {
    /**
     * A missing BitRate key leaves this at 0, so a real 0 cannot be told apart from an absent
     * value; the same holds for WifiSignalLevel.
     */
    @SerializedName("BitRate")
    private int bitRate;
    @SerializedName("DeviceSerialNumber")
    private String deviceSerialNumber;
    @SerializedName("FirmwareVersion")
    private String firmwareVersion;
    @SerializedName("IPAddress")
    private String ipAddress;
    @SerializedName("LastCheckIn")
    private String lastCheckIn;
    @SerializedName("LinkQuality")
    private String linkQuality;
    @SerializedName("Model")
    private String model;
    @SerializedName("Noise")
    private String noise;
    @SerializedName("WifiLink")
    private String wifiLink;
    @SerializedName("WifiName")
    private String wifiName;
    /**
     * Unlike these two ints, the string fields stay null when their key is absent, so callers of
     * the string getters must allow for null.
     */
    @SerializedName("WifiSignalLevel")
    private int wifiSignalLevel;

    public ElleFenDiagnosticInfo() {
    }

    public final int getBitRate() {
        return this.bitRate;
    }

    public final String getDeviceSerialNumber() {
        return this.deviceSerialNumber;
    }

    public final String getFirmwareVersion() {
        return this.firmwareVersion;
    }

    public final String getIpAddress() {
        return this.ipAddress;
    }

    public final String getLastCheckIn() {
        return this.lastCheckIn;
    }

    public final String getLinkQuality() {
        return this.linkQuality;
    }

    public final String getModel() {
        return this.model;
    }

    /**
     * Returns the Wi-Fi network name from the WifiName key, not a device or model name; getModel
     * holds the model.
     */
    public final String getName() {
        return this.wifiName;
    }

    public final String getNoise() {
        return this.noise;
    }

    public final String getWifiLink() {
        return this.wifiLink;
    }

    public final int getWifiSignalLevel() {
        return this.wifiSignalLevel;
    }

    /**
     * The label reads ElleFenDiagnosticInfoResponse and wifiName is printed under "name".
     * Strings are quoted, ints are not, and null strings print as 'null'.
     */
    @Override
    public final String toString() {
        // Fields print in a fixed order that differs from declaration order, starting with
        // lastCheckIn; model and the closing text are handed to MapBuilder separately from the
        // builder.
        return MapBuilder.appendAndToString(new StringBuilder("ElleFenDiagnosticInfoResponse{lastCheckIn='").append(this.lastCheckIn)
                .append("', ipAddress='").append(this.ipAddress).append("', bitRate=").append(this.bitRate).append(", wifiSignalLevel=")
                .append(this.wifiSignalLevel).append(", firmwareVersion='").append(this.firmwareVersion).append("', deviceSerialNumber='").append(this.deviceSerialNumber)
                .append("', noise='").append(this.noise).append("', linkQuality='").append(this.linkQuality).append("', name='").append(this.wifiName)
                .append("', model='"), this.model, "'}");
    }
}
