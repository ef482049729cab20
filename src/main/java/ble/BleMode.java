/*
 * Names the modes of a BLE session, from discovery and pairing through Wi-Fi, Ethernet and
 * forget-Wi-Fi steps.
 */
package ble;

public enum BleMode {
    BleDiscoveryMode,
    BlePairingMode,
    BleReadMode,
    BleWriteMode,
    BLEWifiScanMode,
    BLEWifiConnectMode,
    BLEWifiConnectionStatusMode,
    NA,
    BLEOffCommand,
    BleForgetWiFi,
    BleForgetWiFiConnectionStatusMode,
    BleEthernetSetup,
    BleEthernetSetupStatusMode
}
