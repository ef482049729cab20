package app.cache;

import android.graphics.Bitmap;
import android.util.LongSparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldeto.tc2.core.data.model.Locations;
import com.caldeto.tc2.core.data.model.ModuleFlags;
import com.caldeto.tc2.core.data.model.UserFeatures;
import com.caldeto.tc2.core.data.model.UserInfo;
import com.caldeto.tc2.core.data.model.ElleFenEnrollment;
import com.caldeto.tc2.core.utils.AppContextHolder;
import com.caldeto.tc2.ellefen.settings.model.ElleFenSettings;

import java.util.ArrayList;
import java.util.HashMap;

import app.helper.AppHelper;
import app.unicorn.util.CameraUtils;
import app.events8.ListenerRegistry;
import app.holder.ValueHolder;
import exception.CacheClearedException;

/**
 * Process-wide mutable session state. reset() clears only some fields. enrollmentFlags, settings,
 * pendingEnrollments, the name arrays and the doorbell counts survive it.
 */
public final class CommonCache {

    @Nullable
    public String additionalLabel = "";

    @Nullable
    public String sessionId;

    @Nullable
    public String settingsLabel;

    public String additionalInput;
    @Nullable
    public String latestAvailableVersion;

    @Nullable
    public String skybellToken;

    public long lastUpdated;

    /**
     * latest app version that is available to be downloaded
     */

    @Nullable
    public String latestAppVersion;

    public Long lastDeviceId = 0L;

    @Nullable
    public LongSparseArray<Boolean> armedStates;

    @Nullable
    public LongSparseArray<Boolean> disarmedStates;

    @Nullable
    public LongSparseArray<Boolean> pendingStates;

    @Nullable
    public LongSparseArray<Boolean> enrollmentFlags;

    @Nullable
    public LongSparseArray<Integer> doorbellCounts;

    @Nullable
    public LongSparseArray<Integer> deviceStates;

    @Nullable
    public LongSparseArray<String> doorbellNames;

    @Nullable
    public LongSparseArray<String> skybellNames;

    @Nullable
    public LongSparseArray<String> settingNames;

    @Nullable
    public LongSparseArray<String> deviceNames;

    @Nullable
    public LongSparseArray<String> enrollmentNames;


    /**
     * Instance of UserInfo class
     */
    @Nullable
    public UserInfo userInfo;

    /**
     * Instance of ModuleFlags class
     */
    @Nullable
    public ModuleFlags moduleFlags;

    /**
     * Instance of UserFeatures class
     */
    @Nullable
    public UserFeatures userFeatures;

    /**
     * Instance of Locations class
     */
    @Nullable
    public Locations locations;

    @Nullable
    public LongSparseArray<ArrayList<ElleFenEnrollment>> enrollments;

    @Nullable
    public LongSparseArray<ArrayList<ElleFenEnrollment>> pendingEnrollments;

    @Nullable
    public LongSparseArray<ArrayList<ElleFenSettings>> settings;

    public int armingState;

    @Nullable
    public LongSparseArray<Bitmap> bitmaps;

    @Nullable
    public HashMap extraValues;

    public boolean sessionValid;

    /**
     * Flag to keep track of non application content being displayed.
     */
    public boolean nonApplicationContentDisplayed;

    @Nullable
    public String lastLocationId;
    /** Location id to whether the user may operate the location's restricted (type 3) locks. */
    public java.util.HashMap<Long, Boolean> lockAccessMap;
    /** The id of the geofence registered for this device; the home screen registers only while it matches. */
    public String geofenceId;
    /** Whether the dealer's branding (a company name) is shown. */
    public boolean isDealerBrandingEnabled;
    /** Whether the account is on test (its alarms are not dispatched). */
    public boolean isAccountOnTest;
    /** Whether one-time passwords (MFA) are on for the user, as the MFA settings last reported. */
    public boolean isMfaEnabled;
    /** Set once a partner (17) device name has been stored in deviceNames. */
    public boolean deviceNamesUpdated;
    /** The Home cards of each location (by location id), as last loaded or saved. */
    public HashMap<Long, java.util.List<com.caldeto.tc2.core.data.model.BaseWidgetModel>> widgetsByLocation;
    public boolean loggingOut = false;
    public boolean busy;
    public final ValueHolder<String> loadingState;
    public static CommonCache instance;
    public boolean firstRun = false;
    public static boolean debugEnabled;
    public int retryCount;
    public boolean showingDialog = false;
    /** Whether the clip search screen shows its beta-feature hint; nothing turns it on yet. */
    public boolean showBetaHint;

    public boolean syncing = false;

    /** True while the Gen5 doorbell migration screen is open. */
    public boolean isGen5MigrationInProgress;

    public boolean bridgeOnline = false;
    /** Set once the user has acknowledged the panel-sync failure dialog, so it is not shown again. */
    public boolean appVersionChecked = false;
    public boolean skybellNewFlow = false;

    public boolean deleteInProgress = false;

    public boolean updated = false;

    public boolean hasUnread = false;
    public boolean dirty = false;
    public boolean notified;
    public boolean pinned;
    public boolean active = true;
    public boolean paused;
    public boolean expired;


    /**
     * active starts true. The other flags start false.
     */
    public CommonCache() {
        // Loading state starts from the holder's initial value.
        ValueHolder.State state = new ValueHolder.State<>();
        state.lazySet(ValueHolder.State.INITIAL);
        loadingState = new ValueHolder<>(state);
        sessionValid = false;
        paused = false;
        expired = false;
    }

    public Bitmap snapshot,thumbnail;

    public boolean ready;
    public boolean connected;
    /** Sent as the TrackingID header of every request; made once by TrackingIdInterceptor. */
    public String trackingId;
    public boolean mediaLoaded;
    public boolean pendingEnrollmentsLoaded;
    public boolean enrollmentsLoaded;
    public boolean refreshing;
    public boolean locked;
    /** Analytics is set up; until then AppHelper buffers events, screens and attributes. */
    public boolean analyticsInitialized;
    /** The installer's first-time setup is running; AppHelper prefixes analytics names with it. */
    public boolean installerFlow;
    public int pendingCount;

    public boolean isConnected() {
        return connected;
    }

    public String lastPath;

    /**
     * Synchronized lazy creation, so every caller shares one instance.
     */
    @NonNull
    public synchronized static CommonCache getInstance() {
        if (instance == null) {
            instance = new CommonCache();
        }

        return instance;
    }

     public final void reset() {
         sessionId = null;
         moduleFlags = null;
         userInfo = null;
         userFeatures = null;
         locations = null;
         AppHelper.setLocations(null);
         latestAppVersion = null;
         nonApplicationContentDisplayed = false;
         // A new instance has armingState 0, but after reset it is -999, so "unset" has two
         // values.
         armingState = -999;
         lastLocationId = null;
         additionalInput = null;
         latestAvailableVersion = null;
         skybellToken = null;
         busy = false;
         bitmaps = null;
         extraValues = null;
         sessionValid = false;
         // These arrays are cleared in place, so holders of the same reference see them empty.
         // bitmaps and extraValues are dropped to null instead.
         if (armedStates != null)
             armedStates.clear();
         if (disarmedStates != null)
             disarmedStates.clear();
         if (pendingStates != null)
             pendingStates.clear();
         // reset also changes state outside this object: the listener session count and the camera
         // clip cache.
         ListenerRegistry.instance.sessionCount = 0;
         if (enrollments != null) {
             enrollments.clear();
         }
         loggingOut = false;
         if (deviceStates != null) {
             deviceStates.clear();
         }
         CameraUtils.CameraHelper.clearClipsCache(AppContextHolder.INSTANCE.getContext());
     }
    /**
     * Throws rather than returning null, for example after reset.
     */
    @NonNull
    public final Locations getLocations() throws CacheClearedException {
        Locations locations = this.locations;
        if (locations == null) {
            throw new CacheClearedException();
        }
        return locations;
    }
    @Nullable
    /** Keeps [enrollment] as the doorbell enrollment of the location, replacing an earlier one. */
    public final synchronized void setPendingDoorbellEnrollments(ElleFenEnrollment enrollment, Long locationId) {
        if (enrollments == null) {
            enrollments = new LongSparseArray<>();
        }
        ArrayList<ElleFenEnrollment> list = new ArrayList<>();
        list.add(enrollment);
        enrollments.put(locationId, list);
    }

    public final ElleFenEnrollment getFirstEnrollment() {
        // Missing enrollments count as empty. Returns the first enrollment for the currently
        // selected location, or null.
        LongSparseArray<ArrayList<ElleFenEnrollment>> enrollmentsByLocation = enrollments != null ? enrollments : new LongSparseArray<>();
        ArrayList<ElleFenEnrollment> list = enrollmentsByLocation.get(AppHelper.getSelectedLocationId2());
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    @Nullable
    public final ElleFenEnrollment findEnrollment(long locationId, long deviceId) {
        LongSparseArray<ArrayList<ElleFenEnrollment>> enrollmentsByLocation = this.enrollments;
        if (enrollmentsByLocation != null) {
            // With deviceId -1, the first enrollment at the location flagged isSkybellNewFlow is
            // returned. Otherwise the match is by device id. Both return null when nothing
            // matches.
            if (deviceId == -1) {
                ArrayList<ElleFenEnrollment> list = enrollmentsByLocation != null ? enrollmentsByLocation.get(locationId) : null;
                if (list != null && !list.isEmpty()) {
                     for(ElleFenEnrollment doorBellEnrollment : list) {
                         if(doorBellEnrollment.isSkybellNewFlow()) {
                             return doorBellEnrollment;
                         }
                     }
                }
            } else {
                ArrayList<ElleFenEnrollment> list = enrollmentsByLocation.get(locationId);
                if (list != null) {
                    for(ElleFenEnrollment enrollment : list) {
                        if (enrollment.getDeviceId() == deviceId)
                            return enrollment;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Writes enrollmentFlags. setPresent writes armedStates and setArmed writes pendingStates.
     * Each creates its map on first use.
     */
    public final void setAlarmState(long deviceId, boolean state) {
        LongSparseArray<Boolean> enrollmentFlags = this.enrollmentFlags;
        if (enrollmentFlags == null) {
            enrollmentFlags = new LongSparseArray<>();
            this.enrollmentFlags = enrollmentFlags;
        }
        enrollmentFlags.put(deviceId, state);
    }

    public final void setPresent(long deviceId, boolean state) {
        LongSparseArray<Boolean> states = this.armedStates;
        if (states == null) {
            states = new LongSparseArray<>();
            this.armedStates = states;
        }
        states.put(deviceId, state);
    }

    public final void setArmed(long deviceId, boolean state) {
        LongSparseArray<Boolean> states = this.pendingStates;
        if (states == null) {
            states = new LongSparseArray<>();
            this.pendingStates = states;
        }
        states.put(deviceId, state);
    }

    /**
     * Appends without checking for duplicates. Storing the list again keeps a newly created list.
     */
    public final synchronized void addEnrollment(@NonNull ElleFenEnrollment enrollment,@NonNull Long locationId) {
        if (this.enrollments == null)
            this.enrollments = new LongSparseArray<>();
        // The Long key is unboxed, so a null locationId throws NullPointerException.
        ArrayList<ElleFenEnrollment> list = this.enrollments.get(locationId);
        if(list == null)
            list = new ArrayList<>();
        list.add(enrollment);
        this.enrollments.put(locationId,list);
    }

    public final synchronized void addSettings(@NonNull ElleFenSettings settings, @NonNull Long deviceId) {
        if (this.settings == null)
            this.settings = new LongSparseArray<>();
        ArrayList<ElleFenSettings> list = this.settings.get(deviceId);
        if(list == null)
            list = new ArrayList<>();
        list.add(settings);
        this.settings.put(deviceId,list);
    }
    @Override
    public final String toString() {
        // additionalInput always appears as the literal 'null'; its value is never printed.
        return "CommonCache{" +
                "sessionId='" + sessionId + '\'' +
                ", moduleFlags=" + moduleFlags +
                ", userInfo=" + userInfo +
                ", userFeatures=" + userFeatures +
                ", locations=" + locations +
                ", additionalInput='null'" +
                ", latestAvailableAppVersion='" + latestAppVersion + '\'' +
                ", armingState=" + armingState +
                ", mIsNonApplicationContentDisplayed=" + nonApplicationContentDisplayed +
                '}';
    }

}
