package app.bluetooth;

import android.os.ParcelUuid;

import java.util.UUID;

/**
 * This class contains Bluetooth service UUIDs.
 */
public final class BluetoothUuids {

    /**
     * Held as ParcelUuid so it can travel through Android Bluetooth APIs and parcels.
     */
    public static final ParcelUuid[] SERVICE_UUIDS = new ParcelUuid[]{new ParcelUuid(UUID.fromString("0000c300-0000-1000-8000-00805f9b34fb"))};

}
