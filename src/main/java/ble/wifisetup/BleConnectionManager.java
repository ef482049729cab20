package ble.wifisetup;

/**
 * The Wi-Fi states a panel names in its connection-status replies over Bluetooth: connected, the
 * radio off, or still trying to connect (a join that ends there failed, usually on the password).
 */
public enum BleConnectionManager {
    CONNECTED("connected"),
    OFF("off"),
    CONNECT("connect");

    public final String value;

    BleConnectionManager(String value) {
        this.value = value;
    }
}
