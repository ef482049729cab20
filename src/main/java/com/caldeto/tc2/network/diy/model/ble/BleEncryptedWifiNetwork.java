package com.caldeto.tc2.network.diy.model.ble;

import com.caldeto.tc2.network.diy.model.wifi.Network;

/**
 * Helper class to maintain a BLE encrypted Wifi network.
 */
public class BleEncryptedWifiNetwork extends Network {
    public byte[] encryptedData, iv, authTag;

    public BleEncryptedWifiNetwork() {
        // Uses the constructor that leaves ssid and password unset, so they start as null here
        // rather than empty.
        super(0);
    }
}
