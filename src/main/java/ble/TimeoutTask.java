/*
 * Runs when the manager's pending operation times out, and reports according to the manager's
 * state. A scan ends by stopping the scan and delivering the devices found; stalled reads and
 * writes report error 3.
 */
package ble;

import app.ble3.BleController;
import ble2.BleScanCallbacks;

public final class TimeoutTask implements Runnable {

    public final BleDeviceManager manager;

    public TimeoutTask(BleDeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        BleDeviceManager deviceManager = this.manager;
        BleScanCallbacks view = deviceManager.view;
        if (view != null) {
            int state = deviceManager.state;

            if (state == 0) {
                deviceManager.gattManager.stopScan();
                deviceManager.view.onDevicesFound(deviceManager.devices);
            } else if (state == 1 || state == 2 || state == 3) {
                view.onError(3);
            } else if (state == 4) {
                BleController gattManager = deviceManager.gattManager;
                // For an encrypted write, a live GATT link that never reported Connected gives
                // error 1; anything else gives 3.
                if (gattManager.isGattConnected() && deviceManager.connectState == 1) {
                    deviceManager.view.onError(1);
                } else {
                    deviceManager.view.onError(3);
                }
            } else if (state == 7) {
                view.onError(3);
            }
        }

        // The state returns to idle even when no view is attached, so the next timeout starts
        // clean.
        deviceManager.state = 7;
    }
}
