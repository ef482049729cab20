/*
 * Holds one location's data as read by Gson from JSON, plus app-side state: address, devices,
 * security-system ids, module flags, partition and zone name maps, and per-location dialog flags.
 * Module flags arrive as a string and become a LocationModuleFlags object only when
 * getLocationModuleFlags first runs, and that object is then cached. Partition-manager authority
 * is kept as a three-valued int so that "not set yet" can be told apart from "no". The name-map
 * getters never return null, and sorting goes by location name, ignoring case. Devices are found
 * by class id through a linear scan of the device list.
 */
package com.caldeto.tc2.core.data.model;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.caldeto.tc2.settings.data.model.response.DealerMessageInfoData;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class Location implements Comparable<Location> {

    /**
     * Class id constants, some of which share a number: SCENE_CLASS_ID and DEVICE_CLASS_ID_UNICORN
     * are both 12, and SMART_ACTION_CLASS_ID and DEVICE_CLASS_ID_SKYBELL_GEN5 are both 13, so
     * getDeviceFromDeviceClass returns the same first match for either one.
     */
    public static final int SECURITY_CLASS_ID = 1;
    public static final int AUDIT_CLASS_ID = 0;
    public static final int DEVICE_CLASS_ID_LEGACY_VIDEO = 2;
    public static final int MOTION_VIEWER_CLASS_ID = 10;
    public static final int AUTOMATION_CLASS_ID = 3;
    public static final int SCENE_CLASS_ID = 12;
    public static final int EVENT_CLASS_ID = 15;
    public static final int WEATHER_CLASS_ID = 14;
    public static final int SMART_ACTION_CLASS_ID = 13;
    public static final int DEVICE_CLASS_ID_RSI = 8;
    public static final int DEVICE_CLASS_ID_UNICORN = 12;
    public static final int DEVICE_CLASS_ID_SKYBELL_GEN5 = 13;
    public static final int DEVICE_CLASS_ID_DOOR_BELL = 7;
    public static final int DEVICE_CLASS_ID_VIDEO_EDIMAX = 9;
    public static final int ACCOUNT_REF_CLASS_ID = -1;

    /**
     * These are the possible values of isPartitionManager: YES and NO come only from
     * setPartitionManager, and DEFAULT is the starting value.
     */
    private static final int PARTITION_MANAGER_YES = 1;
    private static final int PARTITION_MANAGER_NO = 0;
    private static final int PARTITION_MANAGER_DEFAULT = -1;
    @SerializedName(value = "LocationID", alternate = "LocationId")
    private long locationID;

    @SerializedName("LocationName")
    private String locationName;

    @SerializedName("PhotoURL")
    private String photoURL;

    /**
     * The "LocationModuleFlags" key goes to LocationModuleFlagsString below, not to this field.
     * This field is set by the constructor, setLocationModuleFlags or, from that string, by
     * getLocationModuleFlags.
     */
    private LocationModuleFlags locationModuleFlags;

    @SerializedName(value = "SecurityDeviceID")
    private long securityDeviceID;

    @SerializedName(value = "DeviceList")
    private ArrayList<Device> deviceList;

    /**
     * Starts at 999, and within this class only setSyncStatus changes it.
     */
    private int syncStatus = 999;

    @SerializedName(value = "PhotoId")
    private long photoId;

    @SerializedName(value = "AccountId")
    private long accountId;

    @SerializedName(value = "SetDefaultLocationName")
    private boolean defaultLocationName;
    @SerializedName(value = "SecuritySystemAlias")
    private String securitySystemAlias;

    /**
     * Raw string read from the TemperatureUnits key, kept apart from the int temperatureUnit,
     * which starts at 2 and is assigned in this class only by setTemperatureUnit.
     */
    @SerializedName("TemperatureUnits")
    public String TemperatureUnitString;

    private Geofence geoFenceInfo;
    private boolean isEnablePartitionSuccess;
    @SerializedName(value = "SecuritySystemPanelDeviceID")
    private long securitySystemPanelDeviceID;
    @SerializedName(value = "CountryID")
    private long countryID;
    @SerializedName(value = "StreetNumber")
    private String streetNumber;
    @SerializedName(value = "StreetName")
    private String streetName;
    @SerializedName(value = "City")
    private String city;
    @SerializedName(value = "StateID")
    private long stateID;
    @SerializedName(value = "PostalCode")
    private String postalCode;
    @SerializedName("TimeZoneId")
    private int timeZoneId;
    @SerializedName(value = "LocationModuleFlags")
    private String LocationModuleFlagsString;
    private int temperatureUnit = 2;
    private boolean isDaylightSavingTime;
    private Bitmap imageBitmap;
    private SparseArray<String> zoneNameMap;
    private SparseIntArray partitionArmMap;
    private String brandLogoUrl = null;
    private ArrayList<DealerMessageInfoData> arrayListDealerMessageInfo;
    private boolean isFullStatusApiCalledPerLocationBasis;

    private boolean isNewPartitionConfig = true;
    /**
     * Once setPartitionManager has run, this holds YES or NO for good, because nothing in this
     * class sets it back to DEFAULT.
     */
    private int isPartitionManager = PARTITION_MANAGER_DEFAULT;
    private boolean mLocationPermissionExplanationDialogShown;
    private SparseArray<String> partitionNameMap;
    private int rapidViewState = -1;

    private boolean isMasterUserSyncDialogDisplayed;

    private boolean isUsecodeLengthChangedDialogDisplayed;

    @Override
    public int compareTo(Location location) {
        // A location whose name is null sorts after every named location.
        String name = this.getLocationName();
        String otherName = location.getLocationName();
        // Worked cases: a null name against "Home" gives 1, "Home" against a null name gives -1,
        // and two null names give 0. A null argument makes the line above throw
        // NullPointerException.
        if (name == null || otherName == null) {
            return name == null ? (otherName == null ? 0 : 1) : -1;
        }
        // Because case is ignored, "cabin" sorts before "Home", and "home" against "Home" returns
        // 0.
        return name.compareToIgnoreCase(otherName);

    }

    /**
     * Sets only these six fields; every other field keeps its initializer or Java default, such as
     * syncStatus 999, temperatureUnit 2, rapidViewState -1 and partition-manager authority unset.
     * The list and the flags object are stored by reference, not copied.
     */
    public Location(long locationID, String locationName, String photoURL, LocationModuleFlags locationModuleFlags,
            long securityDeviceID, ArrayList<Device> deviceList) {
        this.locationID = locationID;
        this.locationName = locationName;
        this.photoURL = photoURL;
        this.locationModuleFlags = locationModuleFlags;
        this.securityDeviceID = securityDeviceID;
        this.deviceList = deviceList;
    }

    public long getAccountId() {
        return accountId;
    }

    public String getBrandLogoUrl() {
        return brandLogoUrl;
    }

    public String getCity() {
        return city;
    }

    public long getCountryID() {
        return countryID;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this location.
     */
    public ArrayList<DealerMessageInfoData> getDealerMessagesList() {
        return arrayListDealerMessageInfo;
    }

    /**
     * Scans the list in order and returns the first device whose class id equals the argument.
     * Returns null when nothing matches or the list is null, and a null entry in the list would
     * throw NullPointerException.
     */
    public Device getDeviceFromDeviceClass(int deviceClassID) {
        if (deviceList != null) {
            for (Device d : deviceList) {
                if (d.getDeviceClassID() == deviceClassID) {
                    return d;
                }
            }
        }
        return null;
    }

    /**
     * Returns the live list rather than a copy, and it may be null if no list was ever given.
     */
    public ArrayList<Device> getDeviceList() {
        return deviceList;
    }

    public Geofence getGeoFenceInfo() {
        return geoFenceInfo;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public long getLocationID() {
        return locationID;
    }

    /**
     * @return the locationModuleFlags
     */
    public LocationModuleFlags getLocationModuleFlags() {
        // A location read from JSON carries only the string; it is parsed on first use.
        if (locationModuleFlags == null && LocationModuleFlagsString != null) {
            // Cached, so later calls return this same object. Flags set through the constructor or
            // the setter take precedence over the string, and passing null to
            // setLocationModuleFlags makes the next call parse the string again.
            locationModuleFlags = new LocationModuleFlags(LocationModuleFlagsString);
        }
        // Null only when neither a flags object nor the string was ever supplied.
        return locationModuleFlags;
    }

    /**
     * @return the locationModuleFlagsString
     */
    public String getLocationModuleFlagsString() {
        return LocationModuleFlagsString;
    }

    public String getLocationName() {
        return locationName;
    }

    public SparseIntArray getPartitionArmMap() {
        return partitionArmMap;
    }

    /**
     * Counts keys, so a map holding partitions 1 and 2 gives 2. The -1 result means the map was
     * never set, while after setPartitionArmMap(null) the map is empty and the count is 0.
     */
    public int getPartitionCount() {
        if (null != partitionArmMap) {
            return partitionArmMap.size();
        } else
            return -1;
    }

    /**
     * Never returns null. When no map is stored, each call builds a new empty array that is not
     * kept, so anything put into it is lost; setPartitionNameMap is the way to store names.
     */
    public SparseArray<String> getPartitionNameMap() {
        if (null != this.partitionNameMap) {
            return this.partitionNameMap;
        }
        return new SparseArray<>();
    }

    public long getPhotoId() {
        return photoId;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public int getRapidViewState() {
        return rapidViewState;
    }

    public long getSecurityDeviceID() {
        return securityDeviceID;
    }

    public String getSecuritySystemAlias() {
        return securitySystemAlias;
    }

    public long getSecuritySystemPanelDeviceID() {
        return securitySystemPanelDeviceID;
    }

    public long getStateID() {
        return stateID;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public int getTemperatureUnit() {
        return temperatureUnit;
    }

    public int getTimeZoneId() {
        return timeZoneId;
    }

    /**
     * Works like getPartitionNameMap: with no stored map, each call gets a fresh empty array that
     * is not kept.
     */
    public SparseArray<String> getZoneNameMap() {
        if (null != this.zoneNameMap) {
            return this.zoneNameMap;
        }
        return new SparseArray<>();
    }

    public boolean isDaylightSavingTime() {
        return isDaylightSavingTime;
    }

    public boolean isDefaultLocationName() {
        return defaultLocationName;
    }

    public boolean isEnablePartitionSuccess() {
        return isEnablePartitionSuccess;
    }

    public boolean isFullStatusApiCalledPerLocationBasis() {
        return isFullStatusApiCalledPerLocationBasis;
    }

    public boolean isLocationPermissionExplanationDialogShown() {
        return mLocationPermissionExplanationDialogShown;
    }

    public boolean isMasterUserSyncDialogDisplayed() {
        return isMasterUserSyncDialogDisplayed;
    }

    public boolean isNewPartitionConfig() {
        return isNewPartitionConfig;
    }

    /**
     * Returns false both for NO and for the unset default; isPartitionManagerAuthorityNotSet tells
     * those two cases apart.
     */
    public boolean isPartitionManager() {
        return isPartitionManager == PARTITION_MANAGER_YES;
    }

    public boolean isPartitionManagerAuthorityNotSet() {
        return isPartitionManager == PARTITION_MANAGER_DEFAULT;
    }

    public boolean isUsecodeLengthChangedDialogDisplayed() {
        return isUsecodeLengthChangedDialogDisplayed;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setBrandLogoUrl(String brandLogoUrl) {
        this.brandLogoUrl = brandLogoUrl;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountryID(long countryID) {
        this.countryID = countryID;
    }

    public void setDealerMessagesList(ArrayList<DealerMessageInfoData> arrayListDealerMessageInfo) {
        this.arrayListDealerMessageInfo = arrayListDealerMessageInfo;
    }

    public void setDefaultLocationName(boolean defaultLocationName) {
        this.defaultLocationName = defaultLocationName;
    }

    public void setDeviceList(ArrayList<Device> deviceList) {
        this.deviceList = deviceList;
    }

    public void setEnablePartitionSuccess(boolean isEnablePartitionSuccess) {
        this.isEnablePartitionSuccess = isEnablePartitionSuccess;
    }

    public void setFullStatusApiCalledPerLocationBasis(boolean fullStatusApiCalledPerLocationBasis) {
        isFullStatusApiCalledPerLocationBasis = fullStatusApiCalledPerLocationBasis;
    }

    public void setGeoFenceInfo(Geofence geoFenceInfo) {
        this.geoFenceInfo = geoFenceInfo;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public void setIsDaylightSavingTime(boolean isDaylightSavingTime) {
        this.isDaylightSavingTime = isDaylightSavingTime;
    }

    /**
     * Replaces any parsed or earlier flags object and leaves the raw string untouched.
     */
    public void setLocationModuleFlags(LocationModuleFlags locationModuleFlags) {
        this.locationModuleFlags = locationModuleFlags;
    }

    public void setLocationPermissionExplanationDialogShown(boolean state) {
        mLocationPermissionExplanationDialogShown = state;
    }

    public void setMasterUserSyncDialogDisplayed(boolean state) {
        isMasterUserSyncDialogDisplayed = state;
    }

    public void setNewPartitionConfig(boolean isNewPartitionConfig) {
        this.isNewPartitionConfig = isNewPartitionConfig;
    }

    /**
     * Null is stored as an empty map, so getPartitionCount then returns 0 instead of -1.
     */
    public void setPartitionArmMap(SparseIntArray partitionArmMap) {
        if (null == partitionArmMap) {
            this.partitionArmMap = new SparseIntArray();
        } else {
            this.partitionArmMap = partitionArmMap;
        }
    }

    public void setPartitionManager(boolean partitionManager) {
        isPartitionManager = partitionManager ? PARTITION_MANAGER_YES : PARTITION_MANAGER_NO;
    }

    /**
     * Null becomes an empty array and clears any earlier names, unlike setZoneNameMap, which
     * ignores null.
     */
    public void setPartitionNameMap(SparseArray<String> partitionNameMap) {
        if (null == partitionNameMap) {
            this.partitionNameMap = new SparseArray<>();
        } else {
            this.partitionNameMap = partitionNameMap;
        }
    }

    public void setPhotoId(long photoId) {
        this.photoId = photoId;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setRapidViewState(int rapidViewState) {
        this.rapidViewState = rapidViewState;
    }

    public void setSecuritySystemAlias(String securitySystemAlias) {
        this.securitySystemAlias = securitySystemAlias;
    }

    public void setSecuritySystemPanelDeviceID(long securitySystemPanelDeviceID) {
        this.securitySystemPanelDeviceID = securitySystemPanelDeviceID;
    }

    public void setStateID(long stateID) {
        this.stateID = stateID;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public void setTemperatureUnit(int unit) {
        this.temperatureUnit = unit;
    }

    public void setTimeZoneId(int timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public void setUsecodeLengthChangedDialogDisplayed(boolean state) {
        isUsecodeLengthChangedDialogDisplayed = state;
    }

    /**
     * Null is ignored and the previous map is kept, so a stored zone map can be replaced here but
     * not cleared.
     */
    public void setZoneNameMap(SparseArray<String> zoneNameMap) {
        if (null != zoneNameMap) {
            this.zoneNameMap = zoneNameMap;
        }
    }

    @Override
    public String toString() {
        // Prints the locationModuleFlags field directly, so it shows null until
        // getLocationModuleFlags has parsed the string. The int temperatureUnit appears under the
        // label temperatureUnits, devices are printed through their own toString, and the map,
        // geofence, bitmap and dialog fields are left out.
        return "Location{" + "locationID=" + locationID + ", locationName='" + locationName + '\'' + ", photoURL='"
                + photoURL + '\'' + ", locationModuleFlags=" + locationModuleFlags + ", securityDeviceID="
                + securityDeviceID + ", deviceList=" + deviceList + ", syncStatus=" + syncStatus + ", photoId="
                + photoId + ", accountId=" + accountId + ", defaultLocationName=" + defaultLocationName
                + ", securitySystemAlias='" + securitySystemAlias + '\'' + ", securitySystemPanelDeviceID="
                + securitySystemPanelDeviceID + ", countryID=" + countryID + ", streetNumber='" + streetNumber + '\''
                + ", streetName='" + streetName + '\'' + ", city='" + city + '\'' + ", stateID=" + stateID
                + ", postalCode='" + postalCode + '\'' + ", temperatureUnits='" + temperatureUnit + '\'' + '}';
    }
}
