package cameralist

import com.caldeto.tc2.ble.BleDevice

/**
 * The Edimax steps' form of [devicelist.DeviceListAdapter]: the row checked at first is given, and the screen is
 * told the tapped device with its position.
 */
class DeviceListAdapter(devices: ArrayList<BleDevice>, selectedPosition: Int, val fragment: Listener) :
    devicelist.DeviceListAdapter(null, devices, { index -> fragment.onDeviceSelected(devices[index], index) }) {

    interface Listener {
        fun onDeviceSelected(device: BleDevice, index: Int)
    }

    init {
        this.selectedPosition = selectedPosition
    }
}
