package ble.scan;

import com.caldeto.tc2.ble.BleDevice;

import java.util.List;

/**
 * One event of a camera's Bluetooth enrollment, handed to {@code BleDataCallbacks.onRecordReceived}:
 * {@code flags} is the event code (1033 devices found, 1034 connection state, 1035 disconnected,
 * ...), {@code rssi} its number (the signal, or the connection state for 1034), {@code devices} the
 * devices found and {@code rawData} the bytes the device sent.
 */
public final class BleScanResult {
    public int flags;
    public int rssi;
    public List<BleDevice> devices;
    public byte[] rawData;

    public BleScanResult(int flags, int rssi) {
        this.flags = flags;
        this.rssi = rssi;
    }
}
