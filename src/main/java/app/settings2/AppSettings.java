/*
 * Process-wide mutable settings object, created lazily by getInstance. getInstance sets panelId
 * and selectedPartition to -1, presets the brand and turns debug mode off. Every other field keeps
 * its Java default until other code assigns it. The fields are public and read or written
 * directly; getPanelCode is the only accessor, and it substitutes a default code.
 */
package app.settings2;

import app.models.BleCameraEthernetDns;
import app.models.BleVx3EthernetConfiguration;
import app.models.BleVx3WifiConfiguration;

public final class AppSettings {

    /**
     * Set on the first getInstance call and shared afterwards.
     */
    public static AppSettings instance;
    public boolean rememberCredentials;
    public int maxRetries;
    /**
     * getInstance starts this at -1, whereas a directly constructed instance starts at 0.
     */
    public int panelId;
    public int cameraEnrollmentType;
    public int pollInterval;
    public int readTimeout;
    public int connectTimeout;
    public int selectedPartition;
    public String sessionToken;
    public String deviceToken;
    public String userName;
    public String password;
    public String apiVersion;
    public String brand;
    public String serverUrl;
    public String locale;
    public String appVersion;
    public String panelCode;
    // The partner camera's registration at the provisioning service, from the enrollment reply (key 74).
    public String registrationId;
    public String provisioningServiceUri;
    public String provisioningServerThumbprint;
    public String cameraName;
    /**
     * This is the only string field initialised to empty instead of null.
     */
    public String inputType = "";
    /** The camera model being set up ("home.dv.dome", "home.dv.bullet", ...). */
    public String deviceVariant;
    public String countryCode;
    public String regionCode;
    public String zipCode;
    public String email;
    public String phone;
    public String language;
    /**
     * getInstance sets this to FALSE, but new AppSettings() leaves it null, and unboxing null
     * throws NullPointerException.
     */
    public Boolean debugMode;
    public String address;
    public String city;
    public String state;
    public BleVx3WifiConfiguration primaryProvider;
    public BleVx3EthernetConfiguration secondaryProvider;
    public BleCameraEthernetDns fallbackProvider;
    public long lastSyncTime;
    public boolean loggedIn;
    public byte[] salt;
    public byte[] privateKey;
    public byte[] publicKey;

    public static AppSettings getInstance() {
        if (instance == null) {
            AppSettings settings = new AppSettings();
            settings.panelId = -1;
            settings.selectedPartition = -1;
            settings.brand = "ExampleBrand";
            settings.debugMode = Boolean.FALSE;
            instance = settings;
        }
        return instance;
    }

    public final String getPanelCode() {
        // For example, null or "" gives "C1". " 12" is returned unchanged, because only emptiness
        // is checked.
        return (panelCode == null || panelCode.isEmpty()) ? "C1" : panelCode;
    }
}
