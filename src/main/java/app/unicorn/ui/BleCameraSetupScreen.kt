/*
 * Adapts the BLE camera setup for changing a network: scans filter on the secondary service UUIDs,
 * found devices go to matching, and every next step opens the change-network settings.
 */
package app.unicorn.ui

import app.bluetooth.uuids.BluetoothUuids
import app.camera.setup.BleWifiSetupHandler
import com.caldeto.tc2.ble.BleDevice
import com.caldeto.tc2.video.unicorn.view.UnicornCameraSetup

/**
 * BLE camera setup used from the change network settings.
 */
class BleCameraSetupScreen : UnicornCameraSetup() {

    /**
     * Detaches the handler's view and disconnects before moving on; both calls are skipped if the
     * factory returns null.
     */
    override fun onCameraTypeListRequested() {
        BleWifiSetupHandler.factory.get()?.view = null
        BleWifiSetupHandler.factory.get()?.disconnect()
        onNext()
    }

    override fun applyScanUuidFilter() {
        BleWifiSetupHandler.factory.get()!!.bleManager!!.scanFilterUuids = BluetoothUuids.secondaryServiceUuids
    }

    override fun onNext() {
        navigateTo("SETTINGS_CHANGE_NETWORK")
    }

    override fun onDevicesFound(devices: List<BleDevice>) {
        devices.size
        if(devices.isEmpty()){
            super.onDevicesFound(devices)
        } else {
            matchDiscoveredCamera(devices)
        }
    }
}
