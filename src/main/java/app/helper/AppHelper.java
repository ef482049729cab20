package app.helper;

import android.content.Context;
import android.util.LongSparseArray;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.Device;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.data.model.Locations;
import com.caldeto.tc2.core.settings.SettingsItem;
import com.caldeto.tc2.core.utils.TemperatureFormatter;
import com.caldeto.tc2.video.camera.data.model.response.AIOSettingsData;

import com.google.gson.JsonElement;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import analytics.AnalyticsHelper;

/**
 * The signed-in session's locations: which one is selected, its devices, and the features that
 * its module flags turn on. The sign-in hands the session's locations over with
 * {@link #setLocations} (the same object that it keeps in CommonCache.locations).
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

    /**
     * The tab positions whose pages lock the screen to portrait (besides Home at 0), and the one
     * whose page follows the device's rotation (the cameras); -1 for a tab not shown.
     */
    public static int PORTRAIT_MODE_1 = -1;
    public static int PORTRAIT_MODE_2 = -1;
    public static int PORTRAIT_MODE_3 = -1;
    public static int PORTRAIT_MODE_4 = -1;
    public static int PORTRAIT_MODE_5 = -1;
    public static int PORTRAIT_MODE_6 = -1;
    public static int PORTRAIT_MODE_7 = -1;
    public static int UNSPECIFIED_MODE = -1;

    private static long selectedLocationId = -1;
    private static Locations sessionLocations;

    private AppHelper() {
    }

    /** Keeps the session's locations; null when the session ends. */
    public static synchronized void setLocations(Locations locations) {
        sessionLocations = locations;
    }

    public static synchronized void setSelectedLocationId(long locationId) {
        selectedLocationId = locationId;
    }

    // ---- the selected location ----

    /** The selected location; the first one when none is selected, null without locations. */
    public static synchronized Location getCurrentLocation() {
        LongSparseArray<Location> locations = getLocations();
        Location location = locations.get(selectedLocationId);
        if (location == null && locations.size() > 0) {
            location = getSortedLocations2().get(0);
            selectedLocationId = location.getLocationID();
        }
        return location;
    }

    public static Location getLocation() {
        return getCurrentLocation();
    }

    public static Location getSelectedLocation() {
        return getCurrentLocation();
    }

    public static synchronized long getSelectedLocationId2() {
        Location location = getCurrentLocation();
        return location != null ? location.getLocationID() : -1;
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

    /**
     * Whether the selected location's panel keeps each zone's bypass capability itself (the
     * PanelCalCapable device flag): zones then say whether they can be bypassed, and sensors are
     * listed per partition.
     */
    public static boolean isPanelCalCapable() {
        Location location = getCurrentLocation();
        Device device = location != null ? location.getDeviceFromDeviceClass(Location.SECURITY_CLASS_ID) : null;
        return device != null && device.getDeviceFlags() != null && device.getDeviceFlags().isPanelCalCapable();
    }

    /** The number of digits of a user code on the selected location's panel (4 without one). */
    public static int getUserCodeLength() {
        Location location = getCurrentLocation();
        Device device = location != null ? location.getDeviceFromDeviceClass(Location.SECURITY_CLASS_ID) : null;
        return device != null && device.getDeviceFlags() != null ? device.getDeviceFlags().getUserCodeLength() : 4;
    }

    /** Analytics: a partition command sent from the home card (true) or the partitions tab. */
    public static void trackPartitionAccess(Context context, boolean fromHome) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("Source", fromHome ? "Home" : "Partitions");
        AnalyticsHelper.trackEvent(context, "Partition Access", attributes);
    }

    /** The selected location has a security panel, whose connection state is then followed. */
    public static boolean isPanelConnected() {
        Location location = getCurrentLocation();
        return location != null && location.getDeviceFromDeviceClass(Location.SECURITY_CLASS_ID) != null;
    }

    /** Whether a disarm on the selected location's panel is followed by clearing the sensors. */
    public static boolean isDoubleDisarmEnabled() {
        Location location = getCurrentLocation();
        Device device = location != null ? location.getDeviceFromDeviceClass(Location.SECURITY_CLASS_ID) : null;
        return device != null && device.getDeviceFlags() != null && device.getDeviceFlags().isDoubleDisarmEnabled();
    }

    /** Whether security commands on the selected location's panel need the user code entered. */
    public static boolean shouldPromptForUserCode() {
        Location location = getCurrentLocation();
        Device device = location != null ? location.getDeviceFromDeviceClass(Location.SECURITY_CLASS_ID) : null;
        return device != null && device.getDeviceFlags() != null && device.getDeviceFlags().isPromptForUserCode();
    }

    /**
     * The user's authority level on a partition of the selected location's panel (1 master,
     * 2 standard, 3 arm only, 4 read only); 0 when the panel lists none for it.
     */
    public static int getAuthorityLevel(int partitionId) {
        Location location = getCurrentLocation();
        Device device = location != null ? location.getDeviceFromDeviceClass(Location.SECURITY_CLASS_ID) : null;
        if (device == null || device.getPartitionAuthorityList() == null) {
            return 0;
        }
        for (com.caldeto.tc2.core.data.model.PartitionAuthority authority : device.getPartitionAuthorityList()) {
            if (authority.getPartitionNumber() == partitionId) {
                return authority.getAuthorityLevel();
            }
        }
        return 0;
    }

    /** An EMEA location whose panel asks the master user to set a new (six-digit) code. */
    public static boolean isMasterCodeSyncRequired() {
        Location location = getCurrentLocation();
        return location != null && location.getLocationModuleFlags() != null
                && location.getLocationModuleFlags().isEMEALocation()
                && location.getLocationModuleFlags().getMasterUserCodeSyncRequired() == 1;
    }

    /** The automation controller of the selected location, or -1 without one. */
    public static long getPrimaryDeviceId() {
        Location location = getCurrentLocation();
        Device device = location != null ? location.getDeviceFromDeviceClass(Location.AUTOMATION_CLASS_ID) : null;
        return device != null ? device.getDeviceID() : -1;
    }

    // ---- all locations ----

    public static synchronized LongSparseArray<Location> getLocations() {
        return sessionLocations != null ? sessionLocations.getLocationMap() : new LongSparseArray<>();
    }

    public static LongSparseArray<Location> getLocationList2() {
        return getLocations();
    }

    public static Location getLocationById(long locationId) {
        return getLocations().get(locationId);
    }

    /**
     * Once the request that turns geofencing off (api key 42) has finished, the current location
     * no longer counts as geofenced: its status goes back to 0.
     */
    public static void resetGeofenceStatus() {
        Location location = getCurrentLocation();
        if (location != null && location.getLocationModuleFlags() != null) {
            location.getLocationModuleFlags().setGeofenceStatusForLocation(0);
        }
    }

    /**
     * The locations of the location switcher. A location with a sort value in sortValues (the
     * values stored per location id, the first location having the highest) comes first, highest
     * value first; the others follow in their own order. The ids are stored as the available
     * locations.
     */
    public static ArrayList<Location> buildAvailableLocations(Context context, LongSparseArray<?> sortValues) {
        ArrayList<Location> locations = getSortedLocations2();
        java.util.Collections.sort(locations, (a, b) -> {
            Object va = sortValues.get(a.getLocationID());
            Object vb = sortValues.get(b.getLocationID());
            int sa = va instanceof Integer ? (Integer) va : Integer.MIN_VALUE;
            int sb = vb instanceof Integer ? (Integer) vb : Integer.MIN_VALUE;
            return Integer.compare(sb, sa);
        });
        java.util.Set<String> ids = new java.util.HashSet<>();
        for (Location location : locations) {
            ids.add(String.valueOf(location.getLocationID()));
        }
        com.caldeto.tc2.core.utils.PreferenceHelper.putStringSetPref(context, ids, "availableLocations");
        return locations;
    }

    /** Keeps this order of the locations as the one getSortedLocations2 gives. */
    public static void saveSortedLocations(ArrayList<Location> locations) {
        savedLocationOrder = locations != null ? new ArrayList<>(locations) : null;
    }

    /** The locations in their own order (see {@link Location#compareTo}). */
    public static ArrayList<Location> getSortedLocations2() {
        LongSparseArray<Location> locations = getLocations();
        ArrayList<Location> list = new ArrayList<>(locations.size());
        for (int i = 0; i < locations.size(); i++) {
            list.add(locations.valueAt(i));
        }
        Collections.sort(list);
        // A saved order (saveSortedLocations) puts its locations first, in that order.
        ArrayList<Location> saved = savedLocationOrder;
        if (saved != null) {
            list.sort((a, b) -> Integer.compare(indexOfLocation(saved, a), indexOfLocation(saved, b)));
        }
        return list;
    }

    private static ArrayList<Location> savedLocationOrder;

    private static int indexOfLocation(ArrayList<Location> order, Location location) {
        for (int i = 0; i < order.size(); i++) {
            if (order.get(i).getLocationID() == location.getLocationID()) {
                return i;
            }
        }
        return Integer.MAX_VALUE;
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

    /** Whether geofencing is on (status 2) at any of the user's locations. */
    public static boolean isAnyLocationGeofenced() {
        LongSparseArray<Location> locations = getLocations();
        for (int i = 0; i < locations.size(); i++) {
            Location location = locations.valueAt(i);
            if (location != null && location.getLocationModuleFlags() != null
                    && location.getLocationModuleFlags().getGeofenceStatusForLocation() == 2) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasFeatureOnAnyLocation(String feature) {
        LongSparseArray<Location> locations = getLocations();
        for (int i = 0; i < locations.size(); i++) {
            if (isFeatureEnabled(locations.valueAt(i), feature)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the selected location has neither a security system nor automation, so there is
     * nothing for the keypad/voice button to act on.
     */
    public static boolean isNoSecurityFeatures() {
        return !isFeatureEnabled("Security") && !isFeatureEnabled("Automation");
    }

    public static boolean isFeatureAvailable(String feature) {
        return isFeatureEnabled(feature);
    }

    /** Whether the selected location's panel has partitions. */
    public static boolean isMultiPartitionSupported() {
        return isFeatureEnabled("partitions");
    }

    /** The locations that have a security system, in their own order. */
    public static ArrayList<Location> getSecurityLocations() {
        ArrayList<Location> list = new ArrayList<>();
        for (Location location : getSortedLocations2()) {
            if (isFeatureEnabled(location, "Security")) {
                list.add(location);
            }
        }
        return list;
    }

    // ---- analytics ----

    public static void trackEvent(Context context, String category, String action, String label) {
        AnalyticsHelper.trackEventWithCategory(context, category, action, label);
    }

    public static void trackEventWithCategory(Context context, String category, String action, String label) {
        AnalyticsHelper.trackEventWithCategory(context, category, action, label);
    }

    public static void tagSingleAttribute(Context context, String event) {
        AnalyticsHelper.tagSingleAttribute(context, event);
    }

    public static void logEvent(Context context, String event) {
        AnalyticsHelper.tagSingleAttribute(context, event);
    }

    public static void logEvent(Context context, String category, String action, String label) {
        AnalyticsHelper.trackEventWithCategory(context, category, action, label);
    }

    // ---- parsing and formatting ----

    /** The JSON that the reader gives. */
    public static JsonElement parseJson(Reader reader) {
        return com.google.gson.JsonParser.parseReader(reader);
    }

    /**
     * AES/CBC (PKCS#5 padding) encryption of text with the given key and IV (their UTF-8 bytes),
     * Base64 without line breaks; null when the key or IV does not fit AES.
     */
    public static String encryptAes(String text, String secretKey, String iv) {
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE,
                    new javax.crypto.spec.SecretKeySpec(secretKey.getBytes(java.nio.charset.StandardCharsets.UTF_8), "AES"),
                    new javax.crypto.spec.IvParameterSpec(iv.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            byte[] encrypted = cipher.doFinal(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return android.util.Base64.encodeToString(encrypted, android.util.Base64.NO_WRAP);
        } catch (java.security.GeneralSecurityException e) {
            return null;
        }
    }

    /** Each word with its first letter in upper case and the rest in lower case. */
    public static String toTitleCase(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder result = new StringBuilder(text.length());
        boolean startOfWord = true;
        for (char c : text.toCharArray()) {
            result.append(startOfWord ? Character.toUpperCase(c) : Character.toLowerCase(c));
            startOfWord = Character.isWhitespace(c);
        }
        return result.toString();
    }

    /** Thermostat modes that keep a heat target: heat (2), energy save heat (4), emergency heat (6). */
    public static boolean isHeatMode(int mode) {
        return mode == 2 || mode == 4 || mode == 6;
    }

    /** Thermostat modes that keep a cool target: cool (3), energy save cool (5). */
    public static boolean isCoolMode(int mode) {
        return mode == 3 || mode == 5;
    }

    /** A Fahrenheit value as the location shows it: converted when the unit mode is 0 (Celsius). */
    public static String formatTemperature(int fahrenheit, int temperatureUnits) {
        int value = temperatureUnits == 0 ? (int) TemperatureFormatter.fahrenheitToCelsius(fahrenheit) : fahrenheit;
        return value + "°";
    }

    /**
     * The enrollment reply of a partner camera as the screens read it; a failed result code or a
     * reply without enrollment details is an ApiFailedException.
     */
    public static com.caldeto.tc2.core.data.model.response.camera.EnrollPartnerCameraResponse toEnrollResponse(
            com.caldeto.tc2.core.data.model.response.camera.EnrollPartnerCameraRestResponse response)
            throws apierror.ApiFailedException {
        com.caldeto.tc2.core.data.model.response.camera.EnrollmentDetails details = response.getEnrollmentDetails();
        if (response.getResultCode() != 0 || details == null) {
            throw new apierror.ApiFailedException(response.getResultCode(), response.getResultData());
        }
        return new com.caldeto.tc2.core.data.model.response.camera.EnrollPartnerCameraResponse(
                details.getRegistrationID(), details.getProvisioningServiceUri(),
                details.getProvisioningServerThumbprint());
    }

    /**
     * Keeps the engine that a Flutter screen is configured with in the engine cache under the
     * app's id, so later Flutter screens attach to the same engine.
     */
    public static void setUpFlutterEngine(io.flutter.embedding.engine.FlutterEngine flutterEngine) {
        io.flutter.embedding.engine.FlutterEngineCache.getInstance().put("tc2_flutter_engine_id", flutterEngine);
    }

    /**
     * The rows of a video-PIR (AIO) camera's settings screen: its name and information pages, and
     * the switch for pictures upon motion while disarmed (event program "disarm:1"). No rows while
     * the settings have not loaded, so the screen loads them.
     */
    public static ArrayList<SettingsItem> buildSettingsItems(AIOSettingsData settings) {
        ArrayList<SettingsItem> items = new ArrayList<>();
        if (settings == null) {
            return items;
        }
        items.add(new SettingsItem(settings.getCameraName(), 0, R.string.name, true));
        items.add(new SettingsItem(null, 0, R.string.information, true));
        String eventProgram = settings.getSettingsValue();
        items.add(new SettingsItem(null, 5, R.string.msg_pictures_captured_upon,
                eventProgram != null && eventProgram.contains("disarm:1")));
        return items;
    }
}
