package format;

/**
 * Text forms of the numbers that the camera settings log.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static String format(long value) {
        return String.valueOf(value);
    }
}
