/*
 * Base holder for one GATT characteristic, extended by the readable and writable wrappers.
 */
package bluetooth.gatt;

import android.bluetooth.BluetoothGattCharacteristic;

public abstract class BluetoothCharacteristicHolder {
    public BluetoothGattCharacteristic characteristic;
}
