/*
 * Builds the network status rows for a camera from its details. updateEthernetStatus turns the
 * ethernet comm state into a label and an IP address. showSettings then adds ethernet, Wi-Fi,
 * signal and firmware rows to the list from buildSettingsItems and publishes it to settingsItems.
 */
package app.settings

import com.caldeto.tc2.R
import com.caldeto.tc2.core.settings.SettingsItem
import com.caldeto.tc2.core.utils.AppContextHolder
import app.camera.state.CameraInfo
import app.unicorn.util.CameraUtils

open class NetworkStatusViewModel(context: CameraInfo?) : CameraInfoViewModel(context) {
    @JvmField protected var ethernetStatus = ""

    companion object {

        @JvmStatic
        fun getStringResource(id: Int): String {
            // Resolves the text through the application context held by AppContextHolder.
            return AppContextHolder.INSTANCE.application.getString(id)
        }
    }

    override fun showSettings() {
        // This must run first, because it sets the ethernetStatus, wifiNetwork and ipAddress
        // values that the rows below read.
        updateEthernetStatus()
        val adapterItems = buildSettingsItems()
        // While the camera is playing, ethernet is shown as not connected, whatever ethernetStatus
        // holds.
        val ethernet = if (camera?.isPlaying == true) getStringResource(R.string.not_conected) else ethernetStatus
        adapterItems.add(SettingsItem(0, R.string.ethernet, ethernet, false, 101))
        adapterItems.add(SettingsItem(0, R.string.wi_fi_network, wifiNetwork, false, 101))
        // The signal rows appear only when an SSID is present and not blank.
        if (cameraDetails != null && !cameraDetails?.getSsid().isNullOrBlank()) {
            val signalStrength = CameraUtils.getSignalStrengthLabel(signalDbm)
            adapterItems.add(SettingsItem(10, R.string.settings_row_wifi_ss, signalStrength, false))
            adapterItems.add(SettingsItem(0, R.string.signal_strength, signalStrengthLabel, false, 101))
        }
        adapterItems.add(SettingsItem(updateLabel, 2, R.string.check_firmware_update, false))
        settingsItems.value = adapterItems
    }

    protected fun updateEthernetStatus() {
        // A non-null but blank SSID is shown as not connected, while a null SSID leaves
        // wifiNetwork unchanged.
        if (cameraDetails?.getSsid() != null && cameraDetails?.getSsid().isNullOrBlank()) {
            wifiNetwork = getStringResource(R.string.not_conected)
        }
        val ethenet = cameraDetails?.getEthernet()
        if (ethenet?.commState != null) {
            // Matching ignores case. Example: "Connected" gives the connected label and records
            // the IPv4 address, and "DISCONNECTED" gives not connected. Any other state, such as
            // "limited", gives connected without internet and still records the address.
            if (ethenet.commState.equals("connected", true)) {
                ethernetStatus = getStringResource(R.string.connected)
                ethenet.ipV4Address?.let {
                    ipAddress = it
                }
            } else if (ethenet.commState.equals("disconnected", true)) {
                ethernetStatus = getStringResource(R.string.not_conected)
            } else {
                ethernetStatus = getStringResource(R.string.connected_no_internet)
                ethenet.ipV4Address?.let {
                    ipAddress = it
                }
            }
        } else {

            // Missing ethernet data or a missing comm state is shown as not connected, and
            // ipAddress keeps its earlier value.
            ethernetStatus = getStringResource(R.string.not_conected)
        }
    }
}
