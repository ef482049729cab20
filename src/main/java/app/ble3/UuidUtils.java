package app.ble3;

import android.os.ParcelUuid;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

/** Bluetooth UUIDs from their short (16- or 32-bit) and full (128-bit) forms in advertisements. */
public final class UuidUtils {
    /** The Bluetooth base UUID 00000000-0000-1000-8000-00805F9B34FB that short UUIDs fill in. */
    public static final ParcelUuid BASE_UUID = ParcelUuid.fromString("00000000-0000-1000-8000-00805F9B34FB");

    private UuidUtils() {
    }

    /**
     * The UUID of 2, 4 or 16 little-endian advertisement bytes (the order Bluetooth sends them in).
     */
    public static ParcelUuid parseUuidFrom(byte[] uuidBytes) {
        if (uuidBytes == null) {
            throw new IllegalArgumentException("uuidBytes cannot be null");
        }
        int length = uuidBytes.length;
        if (length != 2 && length != 4 && length != 16) {
            throw new IllegalArgumentException("uuidBytes length invalid - " + length);
        }
        if (length == 16) {
            ByteBuffer buffer = ByteBuffer.wrap(uuidBytes).order(ByteOrder.LITTLE_ENDIAN);
            long lsb = buffer.getLong(0);
            long msb = buffer.getLong(8);
            return new ParcelUuid(new UUID(msb, lsb));
        }
        long shortUuid;
        if (length == 2) {
            shortUuid = (uuidBytes[0] & 0xFF) | ((uuidBytes[1] & 0xFF) << 8);
        } else {
            shortUuid = (uuidBytes[0] & 0xFFL) | ((uuidBytes[1] & 0xFFL) << 8)
                    | ((uuidBytes[2] & 0xFFL) << 16) | ((uuidBytes[3] & 0xFFL) << 24);
        }
        long msb = BASE_UUID.getUuid().getMostSignificantBits() + (shortUuid << 32);
        long lsb = BASE_UUID.getUuid().getLeastSignificantBits();
        return new ParcelUuid(new UUID(msb, lsb));
    }
}
