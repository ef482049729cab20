package onboarding;

/** The camera onboarding flows, each with the name the server knows it by. */
public enum OnboardingType {
    SKYBELL_GEN5_REGISTRATION("SKYBELL_GEN5_REGISTRATION"),
    SKYBELL_GEN5_ACCOUNT_LINKING("SKYBELL_GEN5_ACCOUNT_LINKING"),
    MIGRATION_AL("MIGRATION_AL"),
    MIGRATION_AP("MIGRATION_AP"),
    MIGRATION_REQUESTEND_AL("MIGRATION_REQUESTEND_AL"),
    MIGRATION_REQUESTEND_AP("MIGRATION_REQUESTEND_AP");

    private final String value;

    OnboardingType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
