package com.caldeto.tc2;

/**
 * Build constants of the app. The build of this repository does not generate one, so the values
 * that the code reads are kept here.
 */
public final class BuildConfig {
    /**
     * Privacy pages of the voice-assistant partners, opened from the first-run consent screens.
     */
    public static final String AMAZON_PRIVACY_POLICY_URL = "https://voice-assistant.example/privacy";
    public static final String GOOGLE_HOME_PRIVACY_POLICY_URL = "https://home-assistant.example/privacy";

    private BuildConfig() {
    }
}
