/*
 * Holds a single Bluetooth LE service UUID, wrapped as a ParcelUuid in a one-element array.
 */
package bluetooth;

import android.os.ParcelUuid;

import java.util.UUID;

public final class BleServiceUuids {
    public static final ParcelUuid[] serviceUuids = {new ParcelUuid(UUID.fromString("0000c300-0000-1000-8000-00805f9b34fb"))};
}
