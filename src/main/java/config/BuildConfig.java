package config;

/**
 * Build-time settings. INTEGRATION_SERVER_ID names the server the build talks to: 2001 is the
 * live service, 2002 the demo service, on which the geofence map skips the location permission
 * check and hides the locate button.
 */
public final class BuildConfig {
    public static final int INTEGRATION_SERVER_ID = 2001;

    private BuildConfig() {
    }
}
