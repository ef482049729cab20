/*
 * Adapts the camera BLE setup to VX5 devices. It limits scanning to the secondary service UUIDs on
 * the shared BleWifiSetupHandler's manager and keeps only scanned devices whose name starts with
 * VX5.
 */
package app.camera.setup2

import com.caldeto.tc2.R
import com.caldeto.tc2.ble.BleDevice
import com.caldeto.tc2.video.unicorn.view.UnicornCameraSetup
import app.bluetooth.uuids.BluetoothUuids
import app.camera.setup.BleWifiSetupHandler

class Vx5CameraSetupFragment : UnicornCameraSetup() {
    
    override fun getScanDescriptionRes(): Int {
        return R.string.msg_this_might_take_minute
    }
    
    override fun applyScanUuidFilter() {
        // Both the handler instance and its bleManager are asserted non-null, so calling this
        // before either exists throws NullPointerException.
        val bleWifiSetupHandler = BleWifiSetupHandler.getInstance()!!
        val secondaryServiceUuids = BluetoothUuids.secondaryServiceUuids
        bleWifiSetupHandler.bleManager!!.scanFilterUuids = secondaryServiceUuids
    }
    
    override fun filterDevicesByModel(deviceLists: List<BleDevice>): List<BleDevice> {
        val filteredList = ArrayList<BleDevice>()
        
        for (device in deviceLists) {
            val deviceName = device.name
            // Keep only devices whose name starts with "VX5"
            if (deviceName != null && deviceName.startsWith("VX5", false)) {
                filteredList.add(device)
            }
        }
        
        return filteredList
    }
}
