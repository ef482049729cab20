/*
 * Holds the Bluetooth LE UUID constants used by the app's BLE code, all as static final fields set
 * once when the class initializes. The short-id values use the Bluetooth base UUID with the 16-bit
 * id in the first group. The message, detail and Wi-Fi view-model constants come from named()
 * instead. Several fields hold the same 128 bits under different names, and because UUID.equals
 * compares those bits, lookups cannot tell them apart.
 */
package app.ble2;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class BleUuids {
    // The three status reads are the characteristics BleReadEventHandler parses (b803 Wi-Fi, b802
    // Ethernet, b806 Ethernet DNS). The other UUID_* values are this build's own: the device's values
    // for them are not in the sources (the device itself is not rebuilt), so each is the name-based
    // UUID of the constant's name.
    public static final UUID UUID_DEVICE_DETAIL = named("UUID_DEVICE_DETAIL");
    public static final UUID UUID_MESSAGE_M1 = named("UUID_MESSAGE_M1");
    public static final UUID UUID_MESSAGE_M2 = named("UUID_MESSAGE_M2");
    public static final UUID UUID_MESSAGE_M3 = named("UUID_MESSAGE_M3");
    public static final UUID UUID_MESSAGE_M3_READ = named("UUID_MESSAGE_M3_READ");
    public static final UUID UUID_QR_VERIFICATION_STATE = named("UUID_QR_VERIFICATION_STATE");
    /**
     * Same bits as uuidB802, uuidB806 and uuidB803 further down, so a characteristic matched under
     * either name is the same one.
     */
    public static final UUID UUID_READ_ETHERNET_STATUS_1_DETAILS = UUID.fromString("0000b802-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_READ_ETHERNET_STATUS_2_DNS_DETAILS = UUID.fromString("0000b806-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_READ_WIFI_STATUS = UUID.fromString("0000b803-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_RECEIVE_MESSAGE_WIFI_VIEWMODEL = named("UUID_RECEIVE_MESSAGE_WIFI_VIEWMODEL");
    public static final UUID UUID_SEND_MESSAGE_WIFI_VIEWMODEL = named("UUID_SEND_MESSAGE_WIFI_VIEWMODEL");

    /**
     * nameUUIDFromBytes takes the MD5 hash of the UTF-8 bytes and marks the result as version 3,
     * so a given string always maps to the same UUID; changing the string passed for a constant,
     * such as "UUID_MESSAGE_M1", changes that UUID.
     */
    private static UUID named(String name) {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Each short id sits in the first group of the base UUID; for example, b801 gives
     * 0000b801-0000-1000-8000-00805f9b34fb.
     */
    public static final UUID uuidB801 = UUID.fromString("0000b801-0000-1000-8000-00805f9b34fb");
    public static final UUID uuidB804 = UUID.fromString("0000b804-0000-1000-8000-00805f9b34fb");
    public static final UUID uuidB821 = UUID.fromString("0000b821-0000-1000-8000-00805f9b34fb");
    public static final UUID uuidB831 = UUID.fromString("0000b831-0000-1000-8000-00805f9b34fb");
    public static final UUID uuidB832 = UUID.fromString("0000b832-0000-1000-8000-00805f9b34fb");
    public static final UUID uuidB842 = UUID.fromString("0000b842-0000-1000-8000-00805f9b34fb");
    public static final UUID uuidB833 = UUID.fromString("0000b833-0000-1000-8000-00805f9b34fb");
    public static final UUID uuidB834 = UUID.fromString("0000b834-0000-1000-8000-00805f9b34fb");
    public static final UUID uuidB841 = UUID.fromString("0000b841-0000-1000-8000-00805f9b34fb");
    public static final UUID uuidB825 = UUID.fromString("0000b825-0000-1000-8000-00805f9b34fb");
    public static final UUID uuidB811 = UUID.fromString("0000b811-0000-1000-8000-00805f9b34fb");
    public static final UUID uuidB812 = UUID.fromString("0000b812-0000-1000-8000-00805f9b34fb");
    public static final UUID uuidB813 = UUID.fromString("0000b813-0000-1000-8000-00805f9b34fb");

    static {
        // Parsed without being stored
        UUID.fromString("0000b826-0000-1000-8000-00805f9b34fb");
    }

    public static final UUID uuidB822 = UUID.fromString("0000b822-0000-1000-8000-00805f9b34fb");
    public static final UUID uuidB824 = UUID.fromString("0000b824-0000-1000-8000-00805f9b34fb");
    public static final UUID uuidB823 = UUID.fromString("0000b823-0000-1000-8000-00805f9b34fb");
    /**
     * UUID.fromString reads hex in either case, so this equals the lowercase spelling, and
     * toString prints it in lowercase.
     */
    public static final UUID uuidB827 = UUID.fromString("0000B827-0000-1000-8000-00805f9b34fb");
    public static final UUID uuidB851 = UUID.fromString("0000b851-0000-1000-8000-00805f9b34fb");
    public static final UUID uuidB852 = UUID.fromString("0000b852-0000-1000-8000-00805f9b34fb");
    public static final UUID uuidB853 = UUID.fromString("0000b853-0000-1000-8000-00805f9b34fb");
    public static final UUID uuidB871 = UUID.fromString("0000b871-0000-1000-8000-00805f9b34fb");
    public static final UUID uuidB881 = UUID.fromString("0000b881-0000-1000-8000-00805f9b34fb");
    /**
     * The three Alt fields repeat the values of uuidB801, uuidB831 and uuidB834, so equals and
     * hashCode treat each pair as one key.
     */
    public static final UUID uuidB801Alt = UUID.fromString("0000b801-0000-1000-8000-00805f9b34fb");
    public static final UUID uuidB831Alt = UUID.fromString("0000b831-0000-1000-8000-00805f9b34fb");
    public static final UUID uuidB834Alt = UUID.fromString("0000b834-0000-1000-8000-00805f9b34fb");
    public static final UUID uuidB837 = UUID.fromString("0000b837-0000-1000-8000-00805f9b34fb");
    public static final UUID uuidB836 = UUID.fromString("0000b836-0000-1000-8000-00805f9b34fb");
    public static final UUID uuidB802 = UUID.fromString("0000b802-0000-1000-8000-00805f9b34fb");
    public static final UUID uuidB803 = UUID.fromString("0000b803-0000-1000-8000-00805f9b34fb");
    public static final UUID uuidB806 = UUID.fromString("0000b806-0000-1000-8000-00805f9b34fb");
}
