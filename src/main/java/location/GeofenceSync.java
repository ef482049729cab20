/*
 * Keeps the geofences saved in preferences in step with the app's locations and the
 * RequestRegistry, and offers device-location helpers. syncGeofences walks the saved geofences.
 * For a location that still exists, it may drop a matching registry response. For a location that
 * is gone, it removes tracking by name. reloadGeofences clears the registry's responses and names,
 * runs that sync, refills the responses from the saved geofences, and then has GeofenceManager
 * request them. The other methods read the last known fix, GPS provider state, saved per-location
 * integers and flags of the selected location.
 */
package location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.LongSparseArray;

import androidx.fragment.app.FragmentActivity;

import app.geofence2.GeofenceManager;
import app.helper.AppHelper;
import app.maps.LocationPoint;
import app.requests.RequestRegistry;

import com.caldeto.tc2.core.utils.PreferenceHelper;

import java.util.HashMap;
import java.util.Objects;

public final class GeofenceSync {

    public static final int NO_FLAGS = 0;

    // Unregisters geofences of removed locations and drops matching responses of pending ones
    public static void syncGeofences(Context context) {
        // This snapshot of saved geofences is keyed by id, and count is fixed here, so the loop
        // below walks this snapshot only.
        LongSparseArray<LocationPoint> geofences = PreferenceHelper.getGeofences(context);
        int count = geofences.size();
        HashMap<Long, LocationPoint> pending = RequestRegistry.pendingById;
        boolean hasPending = false;
        // hasPending is true only when the static pending map exists and holds at least one entry;
        // it gates the pending lookup inside the loop.
        if (pending != null) {

            int pendingCount = RequestRegistry.pendingById.size();
            if (pendingCount > 0) {
                hasPending = true;
            }
        }

        // With no locations loaded, nothing is synced, not even removals.
        if (AppHelper.getLocations() != null) {
            for (int i = 0; i < count; ++i) {
                // A key still among the app's locations keeps its geofence; a missing key means
                // that location is gone.
                if (AppHelper.getLocations().indexOfKey(geofences.keyAt(i)) >= 0) {
                    Long key = geofences.keyAt(i);
                    if (hasPending && RequestRegistry.pendingById.get(key) != null) {
                        RequestRegistry registry = RequestRegistry.instance;
                        Long id = key;
                        LocationPoint point = geofences.get(key);
                        LongSparseArray<LocationPoint> responses = registry.responsesById;
                        // A response is dropped only when it is stored under the same id and
                        // equals the saved point, so a changed point keeps its response.
                        if (responses.size() > 0 && responses.indexOfKey(id) >= 0) {
                            if (responses.get(id.longValue()).equals(point)) {
                                responses.remove(id);
                            }
                        }
                    }
                } else {
                    LocationPoint point = geofences.get(geofences.keyAt(i));
                    // point.name is read without a null check, so each saved value reaching this
                    // branch must be non-null.
                    RequestRegistry.instance.removeTracking(point.name);
                }
            }

        }
    }

    public static Location getLastKnownLocation(FragmentActivity activity) {
        // "location" is the value of Context.LOCATION_SERVICE.
        LocationManager manager = (LocationManager) activity.getSystemService("location");
        Location location = null;

        // If a provider call throws SecurityException for lack of permission, the catch leaves
        // location null, since a later call happens only after earlier ones returned null.
        try {
            // A null manager throws NullPointerException here, which the SecurityException catch
            // does not handle, so it reaches the caller.
            Objects.requireNonNull(manager);
            // Providers are tried in order gps, network, passive, and the first non-null fix is
            // kept.
            location = manager.getLastKnownLocation("gps");
            if (location == null) {
                location = manager.getLastKnownLocation("network");
            }

            if (location == null) {
                location = manager.getLastKnownLocation("passive");
            }
        } catch (SecurityException e) {
        }

        return location;
    }

    public static void loadSavedValues(LongSparseArray<com.caldeto.tc2.core.data.model.Location> locations,
            LongSparseArray<Integer> values, Context context) {
        if (locations != null) {
            int count = locations.size();

            for (int i = 0; i < count; ++i) {
                Long key = locations.keyAt(i);
                // Preference keys are the id's decimal string, so id 42 is read from "42"; values
                // must be non-null whenever locations is non-empty.
                String prefKey = key + "";
                values.put(key, PreferenceHelper.getIntPref(context, prefKey));
            }

        }
    }

    public static boolean isEmeaLocation() {
        // Each step is null-checked, so no selected location or no module flags gives false.
        return AppHelper.getSelectedLocation() != null && AppHelper.getSelectedLocation().getLocationModuleFlags() != null && AppHelper.getSelectedLocation().getLocationModuleFlags().isEMEALocation();
    }

    /** True when geofencing is a feature of the selected location. */
    public static boolean isEnabled() {
        return AppHelper.isFeatureEnabled("GeofenceStatus");
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        if (manager != null) {
            manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }

        return false;
    }

    public static void reloadGeofences(Context context) {
        RequestRegistry registry = RequestRegistry.instance;
        // Clearing before syncGeofences means its response pruning finds nothing to drop; only the
        // tracking removals for vanished locations take effect there.
        registry.responsesById.clear();
        registry.names.clear();
        syncGeofences(context);
        // This is re-read after the sync, so it walks the geofences as stored now.
        LongSparseArray<LocationPoint> geofences = PreferenceHelper.getGeofences(context);

        int size = geofences.size();
        if (size != 0) {
            size = geofences.size();

            for (int i = 0; i < geofences.size(); ++i) {
                geofences.keyAt(i);
                if (geofences.valueAt(i) != null) {
                    double latitude = geofences.valueAt(i).latitude;
                    double longitude = geofences.valueAt(i).longitude;
                    float radius = geofences.valueAt(i).radius;
                    String name = null;
                    boolean active = false;
                    if (geofences.valueAt(i).name != null) {
                        name = geofences.valueAt(i).name;
                    }

                    active = geofences.valueAt(i).active;
                }

                // Every saved entry is put under its own id, null values included, which rebuilds
                // responses from scratch.
                registry.responsesById.put(geofences.keyAt(i), geofences.valueAt(i));
            }
        }

        GeofenceManager manager = GeofenceManager.instance;
        // The context is attached before requestGeofences, which then runs against it.
        manager.attachContext(context);
        manager.requestGeofences();
    }
}
