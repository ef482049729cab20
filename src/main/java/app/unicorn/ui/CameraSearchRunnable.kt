/*
 * Handles the end of a camera search on the setup screen and chooses what to show from the devices
 * collected. When the mDNS flag is set and nothing was found, it stops the searching indicator and
 * opens the camera-not-found dialog, with its two buttons wired to show-setup and disable-setup
 * actions. When the flag is false and devices were found, it copies them into the setup screen's
 * device list, builds an adapter from converted entries and attaches it, then hides the indicator.
 */
package app.unicorn.ui

import com.caldeto.tc2.ble.BleDevice
import com.caldeto.tc2.video.unicorn.view.FenixCameraSetup
import devicelist.DeviceListAdapter
import unnamed.SearchDevice

class  CameraSearchRunnable( val mdnsSearch : Boolean, val mdnsSearchDevices : ArrayList<SearchDevice>, val cameraSetup : FenixCameraSetup, val devices : List<*>) : Runnable {
    override fun run() {
        if (this.mdnsSearch) {
            if (this.mdnsSearchDevices.isEmpty()) {
                FenixCameraSetup.DEFAULT_ERROR_CODE
                this.cameraSetup.showSearching(false)
                this.cameraSetup.showCameraNotFoundDialog(ShowSetupAction( this.cameraSetup), DisableSetupAction( this.cameraSetup))
                return
            }
            FenixCameraSetup.DEFAULT_ERROR_CODE
            this.devices.size
            return
        }
        if (!this.mdnsSearchDevices.isEmpty()) {
            val devices = this.cameraSetup.devices
            devices.clear()
            devices.addAll(this.mdnsSearchDevices)
            // The adapter stays null when the setup screen returns no context, and that null is
            // still assigned to both the adapter field and the list view.
            var deviceListAdapter : DeviceListAdapter? = null
            val context = this.cameraSetup.getContext()
            if (context != null) {
                // Each found device becomes a BleDevice carrying its name, MAC id and registration
                // code. The adapter gets a copy of this list, while the selection callback gets
                // the list itself.
                val searchDevices = ArrayList<BleDevice>(this.mdnsSearchDevices.size)
                for (searchDevice in this.mdnsSearchDevices) {
                    searchDevices.add(BleDevice(searchDevice.name, searchDevice.macId, searchDevice.registrationCode))
                }
                deviceListAdapter = DeviceListAdapter(context, searchDevices.toMutableList(), BleDeviceSelectedConsumer( this.cameraSetup, searchDevices))
            }
            this.cameraSetup.deviceAdapter = deviceListAdapter
            val deviceList = this.cameraSetup.deviceList
            if (deviceList != null) {
                deviceList.adapter = deviceListAdapter
            }
            this.cameraSetup.showSearching(false)
            val activity = this.cameraSetup.getActivity()
            if (activity != null) {
                // This is posted to the UI thread and reads the adapter field when it runs, not
                // the local variable.
                activity.runOnUiThread { this.cameraSetup.deviceAdapter?.notifyDataSetChanged() }
            }
        }
    }
}
