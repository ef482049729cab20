/*
 * One-byte constants: both notification arrays hold 1 and both indication arrays hold 2.
 */
package bluetooth.gatt;

public final class CharacteristicValues {
    public static final byte[] ENABLE_NOTIFICATION_VALUE = {1};
    public static final byte[] ENABLE_INDICATION_VALUE = {2};
    public static final byte[] NOTIFICATION_VALUE = {1};
    public static final byte[] INDICATION_VALUE = {2};
}
