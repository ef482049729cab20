/*
 * Gets device locations from the fused location provider once the shared client in
 * ApiClientManager connects, and passes them to a Listener. The constructor starts the connection,
 * and each onConnected() runs requestLocationUpdates(). Given fine-location permission and a true
 * maintenance check, that method asks for a short high-accuracy update request. The
 * LocationCallback stops updates on its first result and, while still connected, hands that fix or
 * the last known one to deliver(). lastLocation is the state these paths share: deliver() sets it,
 * reconnects clear it, and the listener always receives its current value.
 */
package app.location;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.caldeto.tc2.core.utils.PermissionUtils;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.network.NetworkCoroutine;

/**
 * Requests the last known location and ongoing location updates through the
 * fused location client once the shared API client is connected.
 */
public final class LocationTracker implements ConnectionListener {

    public static final int LOG_ID = 0;
    /**
     * 35 minutes, that is 2,100,000 ms.
     */
    public static final long MAX_LOCATION_AGE_MS = TimeUnit.MINUTES.toMillis(35);

    public interface Listener {
        /** Takes a newly known location; null means none is known yet. */
        boolean moveGeofenceToLocation(Location location);
    }

    public final Listener listener;
    public final Context context;
    public final LocationCallback locationCallback;
    public final FusedLocationProviderClient client;
    /**
     * Incremented for each callback result that arrives while the client is connected, and reset
     * to 0 by requestLocationUpdates() before each new request.
     */
    public int updateCount;
    /**
     * Starts at 1 and is set back to 1 whenever requestLocationUpdates() reaches the connected
     * branch.
     */
    public long retryDelay;
    /**
     * Newest non-null location passed to deliver(). It is set to null whenever a reconnect starts,
     * so until a new fix arrives the listener gets null rather than a stale value.
     */
    public Location lastLocation;

    public LocationTracker(
            Context context,
            Listener listener,
            FusedLocationProviderClient client
    ) {
        this.retryDelay = 1L;
        this.locationCallback = new LocationCallback() {
            @Override
            public final void onLocationResult(LocationResult locationResult) {
                // One result is enough: the updates are removed before the result is handled.
                LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(LocationTracker.this.locationCallback);

                // The newest fix is the last entry: with three locations, index 2 is taken; with
                // none, lastLoc stays null and the last known location is used.
                List<Location> locations = locationResult.getLocations();
                int size = locations.size();

                Location lastLoc =  null;
                if (size != 0) {
                    lastLoc =  locations.get(size - 1);
                }
                GoogleApiClient managedClient = ApiClientManager.instance.client;
                // A null client counts as not connected. Counting and the follow-up request happen
                // only while it is connected.
                if (managedClient == null ? false : managedClient.isConnected()) {
                    ++updateCount;
                    int tag = LOG_ID;
                    if (lastLoc != null) {
                        lastLoc.toString();
                    }
                    try {
                        // The location of this update is handed on; the last known one stands in
                        // when the update carried none.
                        final Location updateLocation = lastLoc;
                        client.getLastLocation().addOnSuccessListener(location -> deliver(updateLocation != null ? updateLocation : location));
                    } catch (SecurityException ignored) {
                        int ignoreTag = LOG_ID;
                    }
                }
            }
        };
        this.listener = listener;
        this.context = context;
        this.client = client;
        // Connects only when the Play services availability check returns 0
        // (ConnectionResult.SUCCESS). Otherwise the first requestLocation() call still starts a
        // connect.
        if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, 12451000) == 0) {
            // ApiClientManager keeps a single listener, so this call replaces whatever listener it
            // held before.
            ApiClientManager.instance.connect(context, this);
        }
    }

    @Override
    public final void onConnected() {
        // Each successful connection restarts updates, including reconnects started from
        // requestLocation().
        requestLocationUpdates();
    }

    /**
     * When connected with permission, reads the last known location once and hands it to
     * deliver(). When not connected, clears lastLocation and connects, and the resulting
     * onConnected() starts updates instead of a one-time read.
     */
    public final void requestLocation() {
        ApiClientManager instance = ApiClientManager.instance;
        GoogleApiClient managedClient = instance.client;
        boolean connected = managedClient == null ? false : managedClient.isConnected();
        Context ctx = context;
        if (connected) {
            String[] PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
            PermissionUtils.hasPermissions(ctx, PERMISSIONS);
            boolean hasPermission = PermissionUtils.hasPermissions(ctx, PERMISSIONS);

            if (hasPermission) {
                try {
                    // The read may succeed with null, in which case deliver() repeats the previous
                    // lastLocation.
                    client.getLastLocation().addOnSuccessListener(this::deliver);
                } catch (SecurityException ignored) {
                }
            }
        } else {
            Objects.toString(lastLocation);
            lastLocation = null;
            instance.connect(ctx, this);
        }
    }

    /**
     * Does nothing without fine-location permission, not even a connect. When not connected, it
     * clears lastLocation and connects, and onConnected() then calls back into this method.
     */
    public final void requestLocationUpdates() {
        String[] PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
        Context ctx = context;
        PermissionUtils.hasPermissions(ctx, PERMISSIONS);
        if (PermissionUtils.hasPermissions(ctx, PERMISSIONS)) {
            ApiClientManager instance = ApiClientManager.instance;
            GoogleApiClient managedClient = instance.client;
            if (managedClient == null || !managedClient.isConnected()) {
                lastLocation = null;
                instance.connect(ctx, this);
            } else {
                updateCount = (int) 0L;
                retryDelay = 1L;
                Objects.toString(lastLocation);
                Location previous = lastLocation;
                if (previous != null) {
                    previous.getTime();
                }
                boolean maintenanceMode = NetworkCoroutine.MaintenanceCheck.isMaintenanceMode();
                // Updates are requested only when this check returns true; otherwise the call ends
                // after the resets.
                if (maintenanceMode) {
                    instance.client.getClass();

                    try {
                        FusedLocationProviderClient fusedClient = client;
                        // High accuracy every 10 s, at most every 5 s, for 15 s from now.
                        LocationRequest request = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000L)
                                .setMinUpdateIntervalMillis(5000L)
                                .setDurationMillis(15000L)
                                .build();

                        // Results are posted to the calling thread's looper, and the callback
                        // removes this request on its first result.
                        fusedClient.requestLocationUpdates(request, locationCallback, Looper.myLooper());
                    } catch (SecurityException ignored) {
                    }
                }
            }
        }
    }

    /**
     * Keeps the location and hands it to the listener.
     */
    public final void deliver(Location location) {
        // A null location leaves lastLocation as it was, so the listener receives the previous
        // fix, or null after a reconnect cleared it.
        if (location != null) {
            lastLocation = location;
        }
        listener.moveGeofenceToLocation(lastLocation);
    }
}
