package wifi;

/**
 * The Wi-Fi network a camera is told to join over Bluetooth, sent as JSON ({"ssid":..,"password":..}).
 */
public final class WifiCredentials {
    public final String ssid;
    public final String password;

    public WifiCredentials(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
    }
}
