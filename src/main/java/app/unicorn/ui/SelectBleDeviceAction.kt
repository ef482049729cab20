/*
 * Stores the BLE device at the chosen index as the selected device, then puts the activity into
 * its loading state.
 */
package app.unicorn.ui

import com.caldeto.tc2.ble.BleDevice
import com.caldeto.tc2.video.unicorn.view.UnicornCameraSetup

class SelectBleDeviceAction(private val setup: UnicornCameraSetup) : (Int) -> Unit {

    override fun invoke(index: Int) {
        setup.selectedDevice = setup.foundDevices[index] as BleDevice
        setup.setActivityLoading(true)
    }
}
