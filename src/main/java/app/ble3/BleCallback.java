package app.ble3;

import android.bluetooth.BluetoothGattService;

import com.caldeto.tc2.ble.BleDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** What {@link BleController} reports to the one who drives it: scans, the link and characteristic traffic. */
public interface BleCallback {
    /** A scan failed or Bluetooth is off (10). */
    void onScanFailed(int errorCode);

    void onConnectionStateChanged(BleLinkState linkState);

    /** A notification, reassembled from its packets. */
    void onCharacteristicChanged(UUID uuid, byte[] value);

    void onServicesDiscovered(List<BluetoothGattService> services);

    /** A read, reassembled from its packets. */
    void onCharacteristicRead(UUID uuid, byte[] value);

    /** The last packet of a write was acknowledged. */
    void onCharacteristicWritten(UUID uuid);

    /** A read or write of the characteristic failed. */
    default void onCharacteristicError(UUID uuid) {
    }

    /** Notifications of the characteristic were switched on at the device. */
    default void onDescriptorWrite(UUID uuid) {
    }

    /** Every device found so far in this scan. */
    void onDevicesFound(ArrayList<BleDevice> devices);
}
