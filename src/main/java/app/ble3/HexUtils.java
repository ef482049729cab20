package app.ble3;

import android.util.Log;

/** Hex text of byte arrays, for the Bluetooth logs. */
public final class HexUtils {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private HexUtils() {
    }

    /** The bytes as upper-case hex pairs, "" for null. */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = DIGITS[(bytes[i] >> 4) & 0x0F];
            out[2 * i + 1] = DIGITS[bytes[i] & 0x0F];
        }
        return new String(out);
    }

    /** Logs the bytes in hex. */
    public static void printHex(byte[] bytes) {
        Log.d("HexUtils", toHexString(bytes));
    }
}
