package wifi;

/** The frequency band of a Wi-Fi network: 2.4 GHz (small), 5 GHz (large) or both. */
public enum WifiBand {
    SMALL_BAND("2.4GHz"),
    LARGE_BAND("5GHz"),
    BOTH_BAND("2.4GHz/5GHz");

    private final String bandValue;

    WifiBand(String bandValue) {
        this.bandValue = bandValue;
    }

    public String getBandValue() {
        return bandValue;
    }

    /** The band whose server value is the given text (case ignored), or null when none is. */
    public static WifiBand fromServerValue(String value) {
        for (WifiBand band : values()) {
            if (band.bandValue.equalsIgnoreCase(value)) {
                return band;
            }
        }
        return null;
    }
}
