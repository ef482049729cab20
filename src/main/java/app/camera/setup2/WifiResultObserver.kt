/*
 * Adapts the repository's result flow into handler messages for WifiNetworkSetupFragment. Each
 * successful result is matched on its payload type: connection statuses become message codes,
 * chosen from the status, the BLE mode and whether Bluetooth is still connected, and are often
 * logged. Scan lists go to onWifiScanResult, and a BLE-off write status becomes message 14. All
 * other payloads, and any result that is not a success, are ignored.
 */
package app.camera.setup2

import com.caldeto.tc2.core.data.model.Result
import app.camera.setup.BleConnectionStatus
import app.camera.setup.BleWriteStatus
import app.camera.setup.BleWifiSetupHandler
import app.camera.setup.WifiNetworkList
import app.settings2.AppSettings
import app.video.KibanaLogManager
import ble.BleConnectionState
import ble.BleMode
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds only the fragment. Messages go through its handler14, so they are dropped while that
 * handler is null.
 */
class WifiResultObserver<T >(private val fragment: WifiNetworkSetupFragment) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Every emitted value is cast to Result, so the flow must carry only Result instances. Any
        // other type throws ClassCastException inside the collector.
        val result = value as Result<*>
        val initialState = WifiNetworkSetupFragment.INITIAL_STATE
        result.toString()
        when (result) {
            is Result.Success<*> -> {
                when (val data = result.data) {
                    is BleConnectionStatus -> {
                        val mode = data.mode
                        val status = data.status
                        mode.toString()
                        status.toString()
                        // Each status maps to one fragment message. Statuses not listed below
                        // produce no message.
                        when (status) {
                            BleConnectionState.WifiConnected -> {
                                val analyticEmail = AppSettings.getInstance()?.email
                                KibanaLogManager.logSuccess(
                                    "BT_COMMUNICATION_WiFi_CONNECT",
                                    analyticEmail ?: "",
                                )
                                fragment.handler14?.sendEmptyMessage(0)
                            }
                            BleConnectionState.NetworkConnectPasswordInvalid -> {
                                fragment.handler14?.sendEmptyMessage(2)
                            }
                            // A connection error while the link is still up is reported as code 3,
                            // a connection-timeout dialog. With the link down, it becomes code 11,
                            // the Bluetooth error dialog.
                            BleConnectionState.WifiConnectionError -> {
                                val bleSetupHandler = BleWifiSetupHandler.getInstance()!!
                                if (bleSetupHandler.isBleConnected()) {
                                    val email = AppSettings.getInstance()?.email
                                    KibanaLogManager.logEventWithDefaults(
                                        "BT_COMMUNICATION_WiFi_CONNECT",
                                        email ?: "",
                                        "FAILED_READ",
                                    )
                                    fragment.handler14?.sendEmptyMessage(3)
                                } else {
                                    fragment.handler14?.sendEmptyMessage(11)
                                }
                            }
                            // A disconnect always posts 11. It is logged only when the mode is
                            // connection-status or scan, with the log event matching the mode.
                            BleConnectionState.DisConnected -> {
                                if (BleMode.BLEWifiConnectionStatusMode == mode) {
                                    val email = AppSettings.getInstance()?.email
                                    KibanaLogManager.logEventWithDefaults(
                                        "BT_COMMUNICATION_WiFi_CONNECT",
                                        email ?: "",
                                        "FAILED_CONNECTION",
                                    )
                                } else if (BleMode.BLEWifiScanMode == mode) {
                                    val email = AppSettings.getInstance()?.email
                                    KibanaLogManager.logEventWithDefaults(
                                        "BT_COMMUNICATION_WiFi_SCAN",
                                        email ?: "",
                                        "FAILED_CONNECTION",
                                    )
                                }
                                fragment.handler14?.sendEmptyMessage(11)
                            }
                            // Code 1 is posted for a connection-status timeout and code 5 for a
                            // scan timeout. A timeout in any other mode posts nothing while the
                            // link is up.
                            BleConnectionState.Timeout -> {
                                val bleSetupHandler = BleWifiSetupHandler.getInstance()!!
                                if (bleSetupHandler.isBleConnected()) {
                                    if (BleMode.BLEWifiConnectionStatusMode == mode) {
                                        val email = AppSettings.getInstance()?.email
                                        KibanaLogManager.logEventWithDefaults(
                                            "BT_COMMUNICATION_WiFi_CONNECT",
                                            email ?: "",
                                            "FAILED_TIMEOUT",
                                        )
                                        fragment.handler14?.sendEmptyMessage(1)
                                    } else if (BleMode.BLEWifiScanMode == mode) {
                                        val email = AppSettings.getInstance()?.email
                                        KibanaLogManager.logEventWithDefaults(
                                            "BT_COMMUNICATION_WiFi_SCAN",
                                            email ?: "",
                                            "FAILED_TIMEOUT",
                                        )
                                        fragment.handler14?.sendEmptyMessage(5)
                                    } else {
                                        mode.toString()
                                    }
                                } else {
                                    fragment.handler14?.sendEmptyMessage(11)
                                }
                            }
                            else -> {
                                mode.toString()
                                status.toString()
                            }
                        }
                    }
                    is WifiNetworkList -> {
                        val networks = data.networks
                        fragment.onWifiScanResult(networks)
                    }

                    is BleWriteStatus -> {
                        data.toString()
                        val operation = data.operation
                        // Only a BLEOffCommand write triggers message 14 and so a new provisioning
                        // attempt. Other write statuses are ignored.
                        when (operation) {
                            BleMode.BLEOffCommand -> {
                                fragment.handler14?. sendEmptyMessage(14)
                            }
                            else -> {
                                data.toString()
                            }
                        }
                    }
                    else -> {

                        data.toString()
                    }
                }
            }
            else -> {
                result.toString()
            }
        }
    }
}
