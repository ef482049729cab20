/*
 * Walks the online cameras and, for each one not yet loaded, fetches QoS details, copies WiFi,
 * Ethernet and SD card storage into the camera's configuration, and marks it COMPLETED. It then
 * checks the stored SD card data and reports the first online camera whose card is unformatted and
 * not being formatted. The report goes to the callback on the main dispatcher, and the scan stops
 * there. If no camera qualifies, the callback is never invoked.
 */
package app.camera2

import app.camera.state.CameraInfo
import app.camera.state.LoadState
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.video.model.camera.StorageData
import com.caldeto.tc2.video.model.camera.UnicornCamera
import com.caldeto.tc2.video.model.device.NetworkInfo
import com.caldeto.tc2.video.model.device.WiFi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SdCardCheckCoroutine(private val callback: (CameraInfo?) -> Unit) {

    suspend fun execute() {
        // A null list is treated as empty, so the loop does not run.
        val cameras = CamerasManager.instance.getOnlineUnicornCameras() ?: arrayListOf()
        for (camera in cameras) {
            val unicornCamera = camera as? UnicornCamera
            if (unicornCamera == null) {
                continue
            }
            val loadState = unicornCamera.loadState
            val c = unicornCamera.camera
            when (loadState) {
                // Completed cameras skip the fetch and are judged only by the storage data already
                // in their configuration.
                LoadState.COMPLETED -> {
                    CamerasManager.instance.logTrace { "Camera Info getting from Config." }
                }
                else -> {
                    CamerasManager.instance.logTrace { "Camera Info getting from BlueIrisAPI." }

                    //fetch storage info
                    val deviceId = unicornCamera.deviceId.toLong()

                    val details = CamerasManager.instance.getQosDetails2(deviceId)
                    // If the fetch fails or returns no data, this camera is skipped. Its loadState
                    // stays unchanged, so a later run retries it.
                    val qosData = (if (details is Result.Success) details.data else null) ?: continue

                    val wiFi = WiFi.WiFiBuilder().apply {
                        // The RSSI goes through a string to Int, so non-integer text throws
                        // NumberFormatException.
                        this.signalStrength = "${qosData!!.getRssi()}".toInt()
                        this.connectionStatus = qosData!!.getCommState()
                    }.build()
                    // This replaces the whole wifi object, so it must come before the Ethernet
                    // block, which writes its network into this new object.
                    c!!.configuration!!.wifi = wiFi
                    //to get qos details for network
                    val ethernet = qosData!!.getEthernet()
                    if (ethernet != null) {
                        val wiFiBuilder = NetworkInfo.NetworkInfoBuilder().apply {
                            this.ipAddress = ethernet.ipV4Address
                            this.gateway = ethernet.gatewayIpAddress
                            this.networkMask = ethernet.netmask
                            this.dnsServer1 = ethernet.dns1
                            this.dnsServer2 = ethernet.dns2
                            // The comparison ignores case, so "TRUE" enables DHCP and any other
                            // text gives false.
                            this.dhcpEnabled = ethernet.dhcp.equals("true", true)
                            this.connectionStatus = ethernet.commState
                        }
                        val macAddress = ethernet.mac
                        // The builder only holds the values. NetworkInfo is built directly with
                        // the Ethernet MAC address and a final null argument.
                        val networkInfo = NetworkInfo(
                            wiFiBuilder.ipAddress, wiFiBuilder.gateway, wiFiBuilder.networkMask,
                            wiFiBuilder.dnsServer1, wiFiBuilder.dnsServer2, wiFiBuilder.dhcpEnabled, wiFiBuilder.connectionStatus, macAddress, null
                        )

                        c.configuration!!.wifi!!.network = networkInfo
                    }
                    //to get qos details for storage
                    val storageInfo = qosData!!.getStorage()
                    // Only the first device whose type matches SD_CARD, ignoring case, is stored.
                    // If none matches, any earlier storageData is kept.
                    if (storageInfo?.devices != null && !storageInfo.devices.isEmpty()) {
                        for (device in storageInfo.devices) {
                            //to get only sd card details
                            if (device.getType().equals("SD_CARD", true)) {
                                val storageData = StorageData(device.getFormatted() == true, device.getCapacity(), device.getAvailable(), device.getStatus(), device.getStorageId())
                                c.configuration!!.storageData = storageData
                                break
                            }
                        }
                    }
                    // Setting COMPLETED makes later runs take the branch without a fetch.
                    unicornCamera.loadState = LoadState.COMPLETED
                }
            }

            // This check runs after both branches, so cameras loaded earlier can still be
            // reported.
            val storageData = c?.configuration?.storageData
            if (storageData != null && !storageData.isFormatted) {
                val status = storageData.status?.toLowerCase()
                // Lowercasing both sides also excludes "Formatting", while a null status passes.
                // For example, an unformatted online card with status "READY" is reported, but one
                // with status "formatting" is skipped.
                if (status != "FORMATTING".toLowerCase() && unicornCamera.isOnline) {
                    // The break means at most one camera is reported per run, and cameras after it
                    // are not refreshed.
                    withContext(Dispatchers.Main) { callback.invoke(unicornCamera) }
                    break
                }
            }
        }
    }
}
