package wifi;

/** The signal quality of a Wi-Fi network, from the strongest to the weakest. */
public enum ConnectionQuality {
    EXCELLENT("EXCELLENT"),
    VERY_GOOD("VERY_GOOD"),
    GOOD("GOOD"),
    POOR("POOR");

    private final String signalStrengthValue;

    ConnectionQuality(String signalStrengthValue) {
        this.signalStrengthValue = signalStrengthValue;
    }

    public String getSignalStrengthValue() {
        return signalStrengthValue;
    }

    /** The quality whose server value is the given text (case ignored), or null when none is. */
    public static ConnectionQuality fromServerValue(String value) {
        for (ConnectionQuality quality : values()) {
            if (quality.signalStrengthValue.equalsIgnoreCase(value)) {
                return quality;
            }
        }
        return null;
    }
}
