package app.ble3;

/** Whether the GATT link to a device is up. */
public enum BleLinkState {
    Connected,
    DisConnected
}
