package app.helper;

import android.util.LongSparseArray;

import com.caldeto.tc2.core.data.model.Device;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.utils.TemperatureFormatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in session's locations: which one is selected, its devices, and the features that
 * its module flags turn on. The sign-in flow hands the locations over with {@link #setLocations}.
 */
public final class AppHelper {

    /**
     * Pager positions of the main screen's tabs for the selected location, -1 for a tab that it
     * does not show. DashboardActivity sets them when it works out the tabs.
     */
    public static int EVENTS_TAB = -1;
    public static int EVENTS_TAB_INDEX = -1;
    public static int AUTOMATION_TAB = -1;
    public static int AUTOMATION_PAGE = -1;
    public static int CAMERAS_TAB = -1;
    public static int ALERTS_TAB = -1;
    public static int SCENES_TAB = -1;
    public static int SECURITY_TAB = -1;
    public static int PARTITIONS_TAB = -1;
    public static int CLIPS_TAB = -1;
    public static int DISPATCH_TAB = -1;

    private static final LongSparseArray<Location> locations = new LongSparseArray<>();
    private static long selectedLocationId = -1;

    private AppHelper() {
    }

    /** Replaces the session's locations; the first one is selected when none of them was. */
    public static synchronized void setLocations(Collection<Location> newLocations) {
        locations.clear();
        if (newLocations != null) {
            for (Location location : newLocations) {
                locations.put(location.getLocationID(), location);
            }
        }
        if (locations.indexOfKey(selectedLocationId) < 0) {
            selectedLocationId = locations.size() > 0 ? getSortedLocations2().get(0).getLocationID() : -1;
        }
    }

    public static synchronized void setSelectedLocationId(long locationId) {
        selectedLocationId = locationId;
    }

    // ---- the selected location ----

    public static synchronized Location getCurrentLocation() {
        return locations.get(selectedLocationId);
    }

    public static Location getLocation() {
        return getCurrentLocation();
    }

    public static Location getSelectedLocation() {
        return getCurrentLocation();
    }

    public static synchronized long getSelectedLocationId2() {
        return selectedLocationId;
    }

    public static long getSelectedLocationId() {
        return getSelectedLocationId2();
    }

    public static Long getCurrentLocationId() {
        return getSelectedLocationId2();
    }

    public static long getLocationId() {
        return getSelectedLocationId2();
    }

    /** The security panel of the selected location, or -1 without one. */
    public static long getSecurityDeviceId() {
        Location location = getCurrentLocation();
        return location != null ? location.getSecurityDeviceID() : -1;
    }

    /** The automation controller of the selected location, or -1 without one. */
    public static long getPrimaryDeviceId() {
        Location location = getCurrentLocation();
        Device device = location != null ? location.getDeviceFromDeviceClass(Location.AUTOMATION_CLASS_ID) : null;
        return device != null ? device.getDeviceID() : -1;
    }

    // ---- all locations ----

    public static synchronized LongSparseArray<Location> getLocations() {
        return locations;
    }

    public static LongSparseArray<Location> getLocationList2() {
        return getLocations();
    }

    public static synchronized Location getLocationById(long locationId) {
        return locations.get(locationId);
    }

    /** The locations in their own order (see {@link Location#compareTo}). */
    public static synchronized ArrayList<Location> getSortedLocations2() {
        ArrayList<Location> list = new ArrayList<>(locations.size());
        for (int i = 0; i < locations.size(); i++) {
            list.add(locations.valueAt(i));
        }
        Collections.sort(list);
        return list;
    }

    // ---- features ----

    /**
     * The features that a location's module flags turn on. The flags are "Name=value" pairs
     * separated by commas; a value of 1 or true turns the feature on.
     */
    static Map<String, Boolean> parseModuleFlags(String flags) {
        Map<String, Boolean> features = new HashMap<>();
        if (flags == null) {
            return features;
        }
        for (String pair : flags.split(",")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String value = pair.substring(eq + 1).trim();
            features.put(pair.substring(0, eq).trim(), "1".equals(value) || "true".equalsIgnoreCase(value));
        }
        return features;
    }

    private static boolean isFeatureEnabled(Location location, String feature) {
        Boolean enabled = location != null ? parseModuleFlags(location.getLocationModuleFlagsString()).get(feature) : null;
        return enabled != null && enabled;
    }

    /** Whether the selected location has the feature. */
    public static boolean isFeatureEnabled(String feature) {
        return isFeatureEnabled(getCurrentLocation(), feature);
    }

    public static synchronized boolean hasFeatureOnAnyLocation(String feature) {
        for (int i = 0; i < locations.size(); i++) {
            if (isFeatureEnabled(locations.valueAt(i), feature)) {
                return true;
            }
        }
        return false;
    }

    // ---- formatting ----

    /** A Fahrenheit value as the location shows it: converted when the unit mode is 0 (Celsius). */
    public static String formatTemperature(int fahrenheit, int temperatureUnits) {
        int value = temperatureUnits == 0 ? (int) TemperatureFormatter.fahrenheitToCelsius(fahrenheit) : fahrenheit;
        return value + "°";
    }
}
