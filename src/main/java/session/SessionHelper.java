package session;

import android.util.LongSparseArray;

import com.caldeto.tc2.core.data.model.Location;

import app.helper.AppHelper;

/**
 * The session's locations and features as the panel and automation screens read them (kept by
 * {@link AppHelper}).
 */
public final class SessionHelper {

    private SessionHelper() {
    }

    public static Location getCurrentLocation() {
        return AppHelper.getCurrentLocation();
    }

    public static Location getSelectedLocation() {
        return AppHelper.getCurrentLocation();
    }

    public static long getSelectedLocationId() {
        return AppHelper.getSelectedLocationId2();
    }

    public static LongSparseArray<Location> getLocations() {
        return AppHelper.getLocations();
    }

    public static long getPrimaryDeviceId() {
        return AppHelper.getPrimaryDeviceId();
    }

    public static boolean isFeatureEnabled(String feature) {
        return AppHelper.isFeatureEnabled(feature);
    }

    /** Sensors are listed for a location with a security panel (a class-1 device). */
    public static boolean isSensorsSupported() {
        Location location = getSelectedLocation();
        return location != null && location.getDeviceFromDeviceClass(1) != null;
    }
}
