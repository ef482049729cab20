package app.wifi.model;

import unnamed.SdkHelpers;

/**
 * bitRate and wifiSignalLevel are ints, so an absent value reads as 0, which cannot be told apart
 * from a real zero. String fields stay null when absent.
 */
public class ElleFenDiagnosticInfo {
    @oo.c_2("BitRate")
    private int bitRate;
    @oo.c_2("DeviceSerialNumber")
    private String deviceSerialNumber;
    @oo.c_2("FirmwareVersion")
    private String firmwareVersion;
    @oo.c_2("IPAddress")
    private String ipAddress;
    @oo.c_2("LastCheckIn")
    private String lastCheckIn;
    @oo.c_2("LinkQuality")
    private String linkQuality;
    @oo.c_2("Model")
    private String model;
    @oo.c_2("Noise")
    private String noise;
    @oo.c_2("WifiLink")
    private String wifiLink;
    @oo.c_2("WifiName")
    private String wifiName;
    @oo.c_2("WifiSignalLevel")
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
     * Returns wifiName, the WifiName field, not the model or serial number.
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
        return SdkHelpers.appendAndToString(new StringBuilder("ElleFenDiagnosticInfoResponse{lastCheckIn='").append(this.lastCheckIn)
                .append("', ipAddress='").append(this.ipAddress).append("', bitRate=").append(this.bitRate).append(", wifiSignalLevel=")
                .append(this.wifiSignalLevel).append(", firmwareVersion='").append(this.firmwareVersion).append("', deviceSerialNumber='").append(this.deviceSerialNumber)
                .append("', noise='").append(this.noise).append("', linkQuality='").append(this.linkQuality).append("', name='").append(this.wifiName)
                .append("', model='"), this.model, "'}");
    }
}
