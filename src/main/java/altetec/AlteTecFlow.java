package altetec;

/**
 * The steps of the August lock enrollment flow, in the order the flow shows them. Each value is
 * also the screen key of its step.
 */
public enum AlteTecFlow {
    AUGUST_LOCK_ENROLLMENT_FLOW("AUGUST_LOCK_ENROLLMENT_FLOW"),
    AUGUST_LOCK_LOGIN_FLOW("AUGUST_LOCK_LOGIN_FLOW"),
    AUGUST_LOCK_LOCATION_FLOW("AUGUST_LOCK_LOCATION_FLOW"),
    AUGUST_LOCK_DEVICES_FLOW("AUGUST_LOCK_DEVICES_FLOW"),
    AUGUST_LOCK_DEVICES_NO_LOCATION_FLOW("AUGUST_LOCK_DEVICES_NO_LOCATION_FLOW");

    private final String value;

    AlteTecFlow(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
