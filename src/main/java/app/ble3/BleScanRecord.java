package app.ble3;

import android.os.ParcelUuid;

import java.util.List;
import java.util.Map;

/** The parts of a device's advertisement that the scan filters on. */
public final class BleScanRecord {
    public final List<ParcelUuid> serviceUuids;
    public final byte[] manufacturerData;
    public final Map<ParcelUuid, byte[]> serviceData;

    public BleScanRecord(List<ParcelUuid> serviceUuids, byte[] manufacturerData, Map<ParcelUuid, byte[]> serviceData) {
        this.serviceUuids = serviceUuids;
        this.manufacturerData = manufacturerData;
        this.serviceData = serviceData;
    }

    /**
     * Adds the service UUIDs of one advertisement field (each uuidLength bytes long) to uuids and
     * returns the position after the field.
     */
    public static int parseServiceUuid(byte[] scanRecord, int currentPos, int dataLength, int uuidLength,
            List<ParcelUuid> uuids) {
        while (dataLength > 0) {
            byte[] uuidBytes = new byte[uuidLength];
            System.arraycopy(scanRecord, currentPos, uuidBytes, 0, uuidLength);
            uuids.add(UuidUtils.parseUuidFrom(uuidBytes));
            dataLength -= uuidLength;
            currentPos += uuidLength;
        }
        return currentPos;
    }
}
