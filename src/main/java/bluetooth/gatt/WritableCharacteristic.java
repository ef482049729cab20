/*
 * Characteristic holder that also carries a byte array value.
 */
package bluetooth.gatt;

public final class WritableCharacteristic extends BluetoothCharacteristicHolder {
    public byte[] value;
}
