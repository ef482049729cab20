/*
 * Callbacks for an index change and for each received BLE scan result.
 */
package ble2;

import ble.scan.BleScanResult;

public interface BleDataCallbacks {

    void onIndexChanged(int i);

    void onRecordReceived(BleScanResult latestResult);
}
