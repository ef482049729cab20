package constants;

/**
 * Partner device ids and the positions of the partner tiles. The partner ids double as tile
 * positions of the partner list (PartnerDeviceAdapter); the *_TYPE positions are reassigned by
 * PartnerDevicesFragment from the enabled features and default to the full list.
 */
public final class DeviceTypeConstants {

    public static final int DEFAULT_TYPE = -1;
    public static final int AUGUST = 0;
    public static final int LYRIC = 1;
    public static final int TCC = 2;
    public static final int TOTAL_COMFORT = TCC;
    public static final int BRILLIANT = 3;
    public static final int GENIE = 4;
    public static final int OVERHEAD = 5;
    public static final int VELDETRO = 6;
    public static final int CARRIER = 7;
    public static final int PANEL = 10;

    public static final int MIDDLE_LOGO_PARTNER = BRILLIANT;
    public static final int ADDITIONAL_LOGO_PARTNER = GENIE;
    public static final int TRAILING_LOGO_PARTNER = OVERHEAD;
    public static final int TEXT_ONLY_PARTNER = 8;
    public static final int PARTNER_COUNT = 9;

    public static final int DEVICE_TYPE_AUGUST_LOCK = AUGUST;
    public static final int DEVICE_TYPE_LYRIC = LYRIC;
    public static final int DEVICE_TYPE_PROLYNXPLUS = CARRIER;
    public static final int DEVICE_TYPE_LIFESHIELD_SS_CAM = 11;
    public static final int DEVICE_TYPE_ALARM_YALE = 12;

    public static int AUGUST_TYPE = AUGUST;
    public static int FIRST_TYPE = LYRIC;
    public static int TCC_THERMOSTAT_TYPE = TCC;
    public static int BRILLIANT_TYPE = BRILLIANT;
    public static int GENIE_TYPE = GENIE;
    public static int OVERHEAD_TYPE = OVERHEAD;
    public static int GARAGE_DOOR_TYPE = VELDETRO;
    public static int CARRIER_THERMOSTAT_TYPE = CARRIER;
    public static int ADD_NEW_TYPE = TEXT_ONLY_PARTNER;
    public static int LAST_TYPE = PARTNER_COUNT;

    private DeviceTypeConstants() {
    }

    /** The zone application type of a gateway relay, as the server names it. */
    public enum RelaySubType {
        LIGHT, SWITCH, LOCK, VALVE, BLINDS, DOOR, GARAGE_DOOR, WINDOW, WIRED_SIREN
    }
}
