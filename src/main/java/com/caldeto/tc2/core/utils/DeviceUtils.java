package com.caldeto.tc2.core.utils;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Base64;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

import app.adapter.AppConfig;
import app.helper.AppHelper;

/**
 * Checks on the device, the platform version and the run mode, plus small conversions that the
 * screens share.
 */
public final class DeviceUtils {

    /**
     * Deletes the event images downloaded into Downloads/PlayerImages for the image player once
     * it closes; a missing directory leaves nothing to do.
     */
    public static void cleanUp(Context context) {
        java.io.File[] files = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_DOWNLOADS), "PlayerImages").listFiles();
        if (files != null) {
            for (java.io.File file : files) {
                file.delete();
            }
        }
    }

    /**
     * The event images downloaded into Downloads/PlayerImages, as file URIs in name order; empty
     * when there are none.
     */
    public static java.util.ArrayList<android.net.Uri> getImageUris(Context context) {
        java.util.ArrayList<android.net.Uri> uris = new java.util.ArrayList<>();
        java.io.File[] files = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_DOWNLOADS), "PlayerImages").listFiles();
        if (files != null) {
            java.util.Arrays.sort(files, (first, second) -> first.getName().compareTo(second.getName()));
            for (java.io.File file : files) {
                uris.add(android.net.Uri.fromFile(file));
            }
        }
        return uris;
    }

    /**
     * Decodes the image at the URI; null when it cannot be read.
     */
    public static android.graphics.Bitmap loadBitmap(Context context, android.net.Uri uri) {
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri)) {
            return android.graphics.BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The file name of the URI's last path segment, used as the saved image's display name.
     */
    public static String getFileName(Context context, android.net.Uri uri) {
        return uri.getLastPathSegment();
    }

    /** Letters, digits, spaces and the punctuation that device names may hold. */
    private static final Pattern VALID_NAME = Pattern.compile("[\\p{L}\\p{N} _.,'()&#@!?+-]*");

    private DeviceUtils() {
    }

    private static Context appContext() {
        return AppContextHolder.INSTANCE.getContext();
    }

    // ---- platform version ----

    /** Android 13 (API 33) or later: typed parcelable extras, POST_NOTIFICATIONS, package flags. */
    public static boolean isAtLeastTiramisu() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public static boolean isTiramisuOrAbove() {
        return isAtLeastTiramisu();
    }

    public static boolean isAndroid13OrHigher() {
        return isAtLeastTiramisu();
    }

    public static boolean isApi33OrAbove() {
        return isAtLeastTiramisu();
    }

    public static boolean isAtLeastApi33() {
        return isAtLeastTiramisu();
    }

    public static boolean supportsPackageInfoFlags() {
        return isAtLeastTiramisu();
    }

    public static boolean useIntentCompat() {
        return isAtLeastTiramisu();
    }

    public static boolean useTypedParcelableApi() {
        return isAtLeastTiramisu();
    }

    public static boolean useTypedParcelableExtras() {
        return isAtLeastTiramisu();
    }

    public static boolean supportsTypedParcelables() {
        return isAtLeastTiramisu();
    }

    /** Whether the POST_NOTIFICATIONS permission has to be asked for (Android 13 and later). */
    public static boolean isNotificationPermissionRequired() {
        return isAtLeastTiramisu();
    }

    public static boolean requiresNotificationPermission() {
        return isNotificationPermissionRequired();
    }

    public static boolean isPostNotificationsRequired() {
        return isNotificationPermissionRequired();
    }

    /** From Android 13 an app can no longer turn Bluetooth on itself; it asks the user. */
    public static boolean requiresBluetoothEnableRequest() {
        return isAtLeastTiramisu();
    }

    /** Android 13 added the listener form of Geocoder.getFromLocation. */
    public static boolean isGeocoderListenerSupported() {
        return isAtLeastTiramisu();
    }

    // ---- device state ----

    public static boolean isTablet() {
        Configuration configuration = appContext().getResources().getConfiguration();
        return configuration.smallestScreenWidthDp >= 600;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) appContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isLocationServicesEnabled() {
        LocationManager manager = (LocationManager) appContext().getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean isNotificationsEnabled() {
        return NotificationManagerCompat.from(appContext()).areNotificationsEnabled();
    }

    public static boolean hasBluetoothPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        return ContextCompat.checkSelfPermission(appContext(), Manifest.permission.BLUETOOTH_CONNECT)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Metric units everywhere but in the United States, Liberia and Myanmar. */
    public static boolean isMetricSystem() {
        String country = Locale.getDefault().getCountry();
        return !("US".equals(country) || "LR".equals(country) || "MM".equals(country));
    }

    public static boolean canHandleIntent(Context context, String action) {
        Intent intent = new Intent(action);
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Removes the app's notifications, and with them the launcher badge. */
    public static void clearBadges(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    // ---- features of the selected location ----

    /** Whether the selected location's panel has partitions. */
    public static boolean isMultiPartition() {
        return AppHelper.isMultiPartitionSupported();
    }

    /** Whether the selected location has a security panel. */
    public static boolean isSecurityPanelAvailable() {
        return AppHelper.isFeatureEnabled("Security") && AppHelper.getSecurityDeviceId() > 0;
    }

    /** Whether the selected location's panel (its class 1 device) supports onboarding its users. */
    public static boolean isOnboardingEnabled() {
        com.caldeto.tc2.core.data.model.Location location = AppHelper.getCurrentLocation();
        com.caldeto.tc2.core.data.model.Device device = location != null ? location.getDeviceFromDeviceClass(1) : null;
        return device != null && device.getDeviceFlags() != null && device.getDeviceFlags().getOnBoardingSupport() == 1;
    }

    /** The panel sync state of the locations is not shown without a security panel to sync. */
    public static boolean isSyncStatusHidden() {
        return !isSecurityPanelAvailable();
    }

    /** Whether the selected location has any kind of camera service. */
    public static boolean isVideoSupported() {
        return AppHelper.isFeatureEnabled("Video") || AppHelper.isFeatureEnabled("UnicornSupported")
                || AppHelper.isFeatureEnabled("DoorBellSupported");
    }

    /** The home screen must keep a camera card while the location has cameras. */
    public static boolean isCameraSelectionRequired() {
        return isVideoSupported();
    }

    /** Users who can only view the panel (read-only on every partition) have limited access to camera settings. */
    public static boolean isLimitedAccess() {
        return AppUtils.isGuestUser();
    }

    /** Camera settings show the partition row only where the panel has partitions. */
    public static boolean isPartitionEnabled() {
        return isMultiPartition();
    }

    /** The most cameras of a device type the selected location may hold, from its module flags; null when it sets no limit. */
    public static Integer getMaxDeviceCount(String deviceTypeId) {
        com.caldeto.tc2.core.data.model.Location location = AppHelper.getCurrentLocation();
        return location != null && location.getLocationModuleFlags() != null
                ? location.getLocationModuleFlags().getMaxDeviceCount(deviceTypeId) : null;
    }

    public static Integer getFeature(String deviceTypeId) {
        return getMaxDeviceCount(deviceTypeId);
    }

    /** Whether one more camera of the type fits under its limit (no limit: always). */
    private static boolean canAddDevice(String deviceTypeId, int count) {
        Integer max = getMaxDeviceCount(deviceTypeId);
        return max == null || count < max;
    }

    public static boolean canAddEdimaxCamera(int count) {
        return canAddDevice("home.dt.edimax", count);
    }

    public static boolean canAddSkybellCamera(int count) {
        return canAddDevice("home.dt.skybell", count);
    }

    public static boolean canAddUnicornCamera(int count) {
        return canAddDevice("home.dt.unicorn", count);
    }

    /** Test-drive cameras carry no partner access token; their live view plays the demo video. */
    public static boolean isLiveViewEnabled() {
        return isTestDrive();
    }

    public static boolean isCameraSupported() {
        return isVideoSupported();
    }

    public static boolean isPanelCalCapable() {
        return AppHelper.isPanelCalCapable();
    }

    public static boolean isKeypadSupported() {
        return AppUtils.isKeypadSupported();
    }

    // ---- camera settings rows ----

    /** Users with limited access see only the basic camera settings (no name, partitions, locks, lights or night vision). */
    public static boolean isBasicCamera() {
        return isLimitedAccess();
    }

    public static boolean isSimpleMode() {
        return isLimitedAccess();
    }

    public static boolean isReducedSettingsMode() {
        return isLimitedAccess();
    }

    public static boolean shouldHideNightVision() {
        return isLimitedAccess();
    }

    public static boolean isRestrictedMode() {
        return isLimitedAccess();
    }

    /** The camera's partition row is offered where the panel has partitions. */
    public static boolean isPartitionSupported() {
        return isPartitionEnabled();
    }

    public static boolean hasPartitions() {
        return isPartitionEnabled();
    }

    /** A camera can be shown on the panel (video on panel) only where the location has a security panel. */
    public static boolean isPanelSupported() {
        return isSecurityPanelAvailable();
    }

    public static boolean hasPanelPartitions() {
        return isSecurityPanelAvailable();
    }

    /** Auto privacy follows the panel's arming, so it is hidden without a security panel. */
    public static boolean isAutoPrivacyHidden() {
        return !isSecurityPanelAvailable();
    }

    /** Location settings have nothing to show while the account has no location. */
    public static boolean isLocationSettingsHidden() {
        return AppHelper.getLocations().size() == 0;
    }

    /** Sensor events come from the security panel, so their notification page needs one. */
    public static boolean isSensorEventsHidden() {
        return !isSecurityPanelAvailable();
    }

    /** The notification list, groups and schedules are web pages of the account, which the test drive lacks. */
    public static boolean isNotificationOptionsHidden() {
        return isTestDrive();
    }

    /** The test drive has no account on the server, so notification settings are not sent. */
    public static boolean isNotificationRequestDisabled() {
        return isTestDrive();
    }

    /** The test drive has no user whose data consent could be changed. */
    public static boolean isDataConsentDisabled() {
        return isTestDrive();
    }

    /** Records that the network clients were built while a server URL of the environment was missing. */
    /** The selected location shows the alternate wording of the "unable to perform" error (flag AlternateMessageEnabled). */
    public static boolean isAlternateMessageEnabled() {
        return app.helper.AppHelper.isFeatureEnabled("AlternateMessageEnabled");
    }

    /** Features that change the account are closed in the demo (test drive) mode. */
    public static boolean isFeatureRestricted() {
        return isDemoMode();
    }

    /** A screen that needs a context found none; reported like the missing URLs. */
    public static void reportMissingContext(Context context) {
        analytics.AnalyticsHelper.trackEventWithCategory(context, "App", "Missing context",
                String.valueOf(PreferenceHelper.getIntPref(context, "default_env")));
    }

    /** The selected location's cameras can be assigned to partitions (flag CameraPartitionSupported). */
    public static boolean isCameraPartitionSupported() {
        return app.helper.AppHelper.isFeatureEnabled("CameraPartitionSupported");
    }

    public static void reportMissingUrls(Context context) {
        analytics.AnalyticsHelper.trackEventWithCategory(context, "Network", "Missing URLs",
                String.valueOf(PreferenceHelper.getIntPref(context, "default_env")));
    }

    /**
     * The demo panel takes no real key presses: the keypad collects five keys and sends the last
     * one only after the demo code 1234.
     */
    public static boolean isKeyBufferEnabled() {
        return isDemoMode();
    }

    /**
     * Whether the weather card is still to be added to the home cards: the location has the weather update and its
     * cards were changed on the server since the app last saved them (the app empties the timestamp once it saved).
     */
    public static boolean isWeatherSupported() {
        com.caldeto.tc2.core.data.model.Location location = AppHelper.getCurrentLocation();
        return AppHelper.isFeatureEnabled("weatherUpdate") && location != null && location.getLocationModuleFlags() != null
                && !android.text.TextUtils.isEmpty(location.getLocationModuleFlags().getHomeCardUpdatedTimestamp());
    }

    // ---- session ----

    /** Time without user interaction after which the session is signed out: ten minutes. */
    public static final long INACTIVITY_TIMEOUT_MILLIS = 600000L;

    public static long getInactivityTimeout() {
        return INACTIVITY_TIMEOUT_MILLIS;
    }

    // ---- run mode ----

    /** Whether the app runs the test drive (demo data) rather than a real account. */
    public static boolean isTestDrive() {
        return AppConfig.mode == AppConfig.MODE_DEMO;
    }

    public static boolean isTestDriveMode() {
        return isTestDrive();
    }

    public static boolean isDemoMode() {
        return isTestDrive();
    }

    // ---- Skybell Gen5 migration ----

    private static final String PREF_GEN5_MIGRATION_DECLINED = "gen5_migration_declined";

    /** True once the user has put the Gen5 doorbell migration off ("upgrade later"). */
    public static boolean isGen5MigrationDeclined() {
        return PreferenceHelper.getBooleanPref(appContext(), PREF_GEN5_MIGRATION_DECLINED);
    }

    public static void setGen5MigrationDeclined(boolean declined) {
        PreferenceHelper.putBooleanPref(appContext(), PREF_GEN5_MIGRATION_DECLINED, declined);
    }

    /**
     * The Gen5 device list is fetched again before migrating when the migration was put off
     * earlier: the list known from then may no longer hold the doorbells.
     */
    public static boolean isDeviceListRefreshRequired() {
        return isGen5MigrationDeclined();
    }

    // ---- configuration values ----

    /** The string resource of the given name, or null when there is none. */
    public static String getStringByName(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : null;
    }

    /** A build configuration value (a string resource named after the key), or null. */
    public static String getConfigValue(Context context, String key) {
        return getStringByName(context, key);
    }

    public static String getProperty(Context context, String key) {
        return getConfigValue(context, key);
    }

    public static String getStringSetting(Context context, String key) {
        return getConfigValue(context, key);
    }

    public static String readPreference(Context context, String key) {
        return getConfigValue(context, key);
    }

    // ---- intents ----

    /** The result of a screen started for a result: it carries back the request code it got. */
    public static Intent createResultIntent(int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("requestCode", requestCode);
        return intent;
    }

    public static Intent buildResultIntent(Integer requestCode) {
        return createResultIntent(requestCode != null ? requestCode : -1);
    }

    // ---- time ----

    /** Whole seconds since the given time (in milliseconds), as text for analytics. */
    public static String getElapsedTime(long startMillis) {
        return String.valueOf(getDurationSeconds(startMillis));
    }

    public static long getDurationSeconds(long startMillis) {
        return Math.max(0L, (System.currentTimeMillis() - startMillis) / 1000L);
    }

    public static String formatDuration(long startMillis) {
        return getElapsedTime(startMillis);
    }

    /**
     * The analytics name of an arming state (the arm-state-change event's original and new
     * state); null for a state in transition or unknown, which is not reported.
     */
    public static String getArmStateName(int state) {
        switch (app.status.ViewFinder.getDisplayState(state)) {
            case app.status.ViewFinder.CATEGORY_ALARM:
            case app.status.ViewFinder.CATEGORY_FIRE_ALARM:
                return "Alarm";
            case app.status.ViewFinder.CATEGORY_ARMED_AWAY:
                return "Armed Away";
            case app.status.ViewFinder.CATEGORY_ARMED_STAY:
                return "Armed Stay";
            case app.status.ViewFinder.CATEGORY_ARMED_NIGHT:
                return "Armed Night";
            case app.status.ViewFinder.CATEGORY_DISARMED:
                return "Disarmed";
            case app.status.ViewFinder.CATEGORY_NOT_READY:
                return "Not Ready";
            default:
                return null;
        }
    }

    public static String getDuration(long startMillis) {
        return getElapsedTime(startMillis);
    }

    public static String durationSince(long startMillis) {
        return getElapsedTime(startMillis);
    }

    public static String getElapsedDuration(long startMillis) {
        return getElapsedTime(startMillis);
    }

    public static String getDurationSince(long startMillis) {
        return getElapsedTime(startMillis);
    }

    /**
     * The session's locations are gone (the process was restarted under a screen): the app starts
     * again from its launcher screen, the sign-in, and the screen closes.
     */
    public static void handleMissingLocations(android.app.Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    // ---- conversions ----

    public static int toInt(String value) {
        try {
            return value != null ? Integer.parseInt(value.trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long toLong(String value) {
        try {
            return value != null ? Long.parseLong(value.trim()) : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static Set<Long> toLongSet(Collection<? extends Number> values) {
        if (values == null) {
            return null;
        }
        Set<Long> result = new HashSet<>();
        for (Number value : values) {
            if (value != null) {
                result.add(value.longValue());
            }
        }
        return result;
    }

    /** The ids of an id array as a set; null for a null array. */
    public static Set<Long> toLongSet(long[] values) {
        if (values == null) {
            return null;
        }
        Set<Long> result = new HashSet<>();
        for (long value : values) {
            result.add(value);
        }
        return result;
    }

    // ---- names ----

    public static boolean containsValidCharacters(String name) {
        return name != null && VALID_NAME.matcher(name).matches();
    }

    public static boolean isValidName(String name) {
        return containsValidCharacters(name);
    }

    public static boolean isValidCameraName(String name) {
        return containsValidCharacters(name);
    }

    public static boolean isValidDeviceName(String name) {
        return containsValidCharacters(name);
    }

    // ---- hashing ----

    public static String generateSalt() {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return Base64.encodeToString(salt, Base64.NO_WRAP);
    }

    /** SHA-256 of the salt followed by the value, in hex. */
    public static String computeSHA256HashUsingSalt(String value, String salt) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            if (salt != null) {
                digest.update(salt.getBytes(StandardCharsets.UTF_8));
            }
            byte[] hash = digest.digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String generateHash(String value, String salt) {
        return computeSHA256HashUsingSalt(value, salt);
    }
}
