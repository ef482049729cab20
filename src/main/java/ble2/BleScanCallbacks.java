/*
 * Callbacks for found BLE devices, error codes, a lost connection, received bytes and status
 * changes.
 */
package ble2;

import com.caldeto.tc2.ble.BleDevice;

import java.util.List;

public interface BleScanCallbacks {

    void onDevicesFound(List<BleDevice> scanResults);

    void onError(int errorCode);

    void onConnectionLost();

    void onDataReceived(int numBytes, byte[] data);

    void onStatusChanged(int status);

}
