package session;

import com.caldeto.tc2.core.data.model.Location;

import app.helper.AppHelper;

/**
 * The selected location and its features, as the main screen reads and the location picker
 * changes them (kept by {@link AppHelper}).
 */
public final class SessionManager {

    private SessionManager() {
    }

    public static Location getCurrentLocation() {
        return AppHelper.getCurrentLocation();
    }

    public static long getSelectedLocationId() {
        return AppHelper.getSelectedLocationId2();
    }

    public static void setSelectedLocationId(long locationId) {
        AppHelper.setSelectedLocationId(locationId);
    }

    public static boolean isFeatureEnabled(String feature) {
        return AppHelper.isFeatureEnabled(feature);
    }

    public static void resetGeofenceStatus() {
        AppHelper.resetGeofenceStatus();
    }

    public static boolean isPanelConnected() {
        return AppHelper.isPanelConnected();
    }
}
