package ble.wifisetup;

import com.caldeto.tc2.ble.BleDevice;
import com.caldeto.tc2.wifisetup.model.RawWiFiNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ble.BleConnectionState;
import ble.BleErrorCode;
import ble.BleMode;

/** The screen that a Bluetooth Wi-Fi set-up presenter reports to. */
public interface BleErrorListener {
    /** The link or the device's Wi-Fi moved to a new state in the given mode. */
    void onStateChanged(BleMode bleMode, BleConnectionState state);

    /** The Wi-Fi networks the device sees; null when it sees none. */
    void onNetworksFound(ArrayList<RawWiFiNetwork> networks);

    void onError(BleErrorCode errorCode);

    /** Every device found so far in the scan. */
    void onDevicesFound(List<BleDevice> devices);

    /** A notification the presenter does not handle itself. */
    void onDataReceived(int status, UUID uuid, byte[] data);

    /** The device's services are known: the set-up can talk to it. */
    void onServicesReady();

    /** A write the presenter does not follow up itself was acknowledged. */
    void onUnhandledWrite(UUID uuid, BleMode bleMode);
}
