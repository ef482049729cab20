/*
 * Characteristic holder subtype that adds no state of its own.
 */
package bluetooth.gatt;

public final class ReadableCharacteristic extends BluetoothCharacteristicHolder {
}
