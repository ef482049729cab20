package app.util;

/**
 * Hex digits, and the shared buffer a SHA-256 digest (32 bytes, two hex characters each) is written
 * into before it is copied into a String; users lock the buffer while they fill and copy it.
 */
public final class HexUtil {

    public static final char[] hexDigits = "0123456789abcdef".toCharArray();

    public static final char[] hexBuffer = new char[64];

    private HexUtil() {
    }
}
