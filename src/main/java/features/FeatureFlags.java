package features;

import app.helper.AppHelper;

/**
 * The server's feature flags for the selected location, as the settings screens read them.
 */
public final class FeatureFlags {

    private FeatureFlags() {
    }

    public static boolean isEnabled(String feature) {
        return AppHelper.isFeatureEnabled(feature);
    }
}
