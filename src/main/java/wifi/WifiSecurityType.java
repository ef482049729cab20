package wifi;

/**
 * The security of a Wi-Fi network as the panel and the cameras name it. The server value is the
 * text that a network's parcel and the devices' Wi-Fi requests carry.
 */
public enum WifiSecurityType {
    OPEN("OPEN"),
    WEP_PERSONAL("WEP_PERSONAL"),
    WEP_SHARED("WEP_SHARED"),
    WPA("WPA"),
    WPA_PERSONAL_TKIP("WPA_PERSONAL_TKIP"),
    WPA_PERSONAL_AES("WPA_PERSONAL_AES"),
    WPA2_PERSONAL_TKIP("WPA2_PERSONAL_TKIP"),
    WPA2_PERSONAL_AES("WPA2_PERSONAL_AES"),
    WPA2_PERSONAL_MIXED("WPA2_PERSONAL_MIXED"),
    WPA3_SAE("WPA3_SAE");

    private final String securityTypeValue;

    WifiSecurityType(String securityTypeValue) {
        this.securityTypeValue = securityTypeValue;
    }

    public String getSecurityTypeValue() {
        return securityTypeValue;
    }

    /** The type whose server value is the given text (case ignored), or null when none is. */
    public static WifiSecurityType fromServerValue(String value) {
        for (WifiSecurityType type : values()) {
            if (type.securityTypeValue.equalsIgnoreCase(value)) {
                return type;
            }
        }
        return null;
    }
}
