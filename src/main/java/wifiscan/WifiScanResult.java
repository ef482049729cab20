package wifiscan;

import com.google.gson.annotations.SerializedName;

/**
 * One network of the Wi-Fi scan list that a device reports over Bluetooth (a JSON array of these),
 * turned into a {@code RawWiFiNetwork} by the set-up screens.
 */
public class WifiScanResult {
    @SerializedName(value = "ssid", alternate = {"SSID", "Ssid"})
    public String ssid;

    /** Received signal strength in dBm. */
    @SerializedName(value = "signalStrength", alternate = {"rssi", "RSSI", "level"})
    public int signalStrength;

    /** The capability flags, as Android's scan results write them ("[WPA2-PSK-CCMP][ESS]"). */
    @SerializedName(value = "capabilities", alternate = {"Capabilities"})
    public String capabilities;
}
