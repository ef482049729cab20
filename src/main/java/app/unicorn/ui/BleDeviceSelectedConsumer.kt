/*
 * Callback that takes a list position, stores the device at that index as the setup's selected
 * device, then locks the setup activity.
 */
package app.unicorn.ui

import com.caldeto.tc2.ble.BleDevice
import com.caldeto.tc2.video.unicorn.view.FenixCameraSetup

class BleDeviceSelectedConsumer(
    private val setup: FenixCameraSetup,
    private val devices: ArrayList<BleDevice>
) : Function1<Any, Unit> {
    override fun invoke(t: Any) {
        // t must be a Number that is a valid index into devices, or this throws.
        this.setup.selectedDevice = (devices.get((t as Number).toInt()))
        this.setup.setActivityLocked(true)
    }
}
