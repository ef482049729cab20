/*
 * Lists the outcomes of the BLE link, Wi-Fi join and cloud connection steps, with NA meaning no
 * state.
 */
package ble;

public enum BleConnectionState {
    Connected,
    DisConnected,
    Failed,
    Timeout,
    WifiConnected,
    WifiConnectionError,
    CloudConnected,
    CloudConnectionFailed,
    CloudInternetConnectionFailed,
    CloudConnectStateCheckingSuccess,
    CloudConnectStateCheckingFailed,
    NetworkConnectPasswordInvalid,
    CloudDisconnected,
    NA
}
