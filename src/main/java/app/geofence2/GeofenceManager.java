/*
 * Registers exit geofences with Play services for the location points queued in RequestRegistry,
 * and removes the geofences whose IDs are queued for deletion. attachContext must run first,
 * because every later call reads the context it stores; it starts the connection, and onConnected
 * runs GeofenceSync before requestGeofences. requestGeofences turns each queued point into a
 * Geofence, bundles them through buildRequest and hands them to a GeofencingClient with a
 * broadcast PendingIntent. Queues are emptied only from task success listeners, so failed work
 * stays in the registry for the next connection.
 */
package app.geofence2;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.LongSparseArray;

import android.util.Log;

import app.location.ApiClientManager;
import app.location.ConnectionListener;
import app.maps.LocationPoint;
import app.requests.RequestRegistry;

import com.caldeto.tc2.core.utils.PermissionUtils;
import com.caldeto.tc2.geofence.data.broadcast.GeofenceBroadcastReceiver;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Objects;

import location.GeofenceSync;


/**
 * Process-wide singleton. Once the location client connects, onConnected() syncs and then pushes the
 * pending geofence adds and removals from RequestRegistry.
 */
public final class GeofenceManager implements ConnectionListener {

    /**
     * The static reference keeps whatever context attachContext last stored reachable for the life
     * of the process.
     */
    @SuppressLint({"StaticFieldLeak"})
    public static final GeofenceManager instance = new GeofenceManager();
    /**
     * Null until attachContext runs; the permission check, the client calls and the PendingIntent
     * all read it.
     */
    public Context context;

    /**
     * Copies the non-null entries of the raw list into a typed list and builds one request from
     * them; an empty or all-null list throws IllegalArgumentException. The cast means any element
     * that is not a Geofence fails with ClassCastException inside the loop. In the shown code it
     * is called only after at least one geofence was built.
     */
    public static GeofencingRequest buildRequest(ArrayList geofenceList) {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // Initial trigger 0 sets none of the enter, exit or dwell bits, so adding a geofence
        // raises no alert for where the device already is.
        builder.setInitialTrigger(0);
        ArrayList<Geofence> geofences = new ArrayList<>();
        if (!geofenceList.isEmpty()) {
            for (Geofence geofence : (ArrayList<Geofence>) geofenceList) {
                if (geofence != null) {
                    geofences.add(geofence);
                }
            }
        }
        if (geofences.isEmpty()) {
            throw new IllegalArgumentException("No geofence has been added to this request.");
        }
        return builder.addGeofences(geofences).build();
    }

    /**
     * Does nothing without fine location permission. If the client is not connected yet, it
     * connects with this object as the callback, and onConnected() calls back in here afterwards.
     */
    public final void requestGeofences() {
        Context currentContext = this.context;
        String[] permissions = {"android.permission.ACCESS_FINE_LOCATION"};
        PermissionUtils.hasPermissions(currentContext, permissions);
        // Without fine location permission nothing connects, adds or removes, and the registry
        // queues stay as they are.
        if (PermissionUtils.hasPermissions(currentContext, permissions)) {
            ApiClientManager apiClientManager = ApiClientManager.instance;
            GoogleApiClient client = apiClientManager.client;
            // Only a connected client lets the add and remove work run; otherwise control drops to
            // the connect call at the end.
            if (client != null && client.isConnected()) {
                instance.getClass();
                ArrayList listGeofenceItem = new ArrayList<>();
                RequestRegistry registry = RequestRegistry.instance;
                LongSparseArray<LocationPoint> getAddGeofenceArray = registry.responsesById;
                int addCount = getAddGeofenceArray.size();
                ArrayList toArray = null;
                Objects.toString(addCount <= 0 ? null : getAddGeofenceArray);
                LongSparseArray<LocationPoint> addGeofences = registry.responsesById;
                // Only a non-empty add queue is walked, and valueAt reads the LongSparseArray
                // entries in ascending key order.
                if ((addGeofences.size() > 0 ? addGeofences : null) != null) {
                    if (addGeofences.size() <= 0) {
                        addGeofences = null;
                    }
                    int listSize = addGeofences.size();
                    for (int i = 0; i < listSize; i++) {
                        LocationPoint locationPoint = addGeofences.valueAt(i);
                        if (locationPoint != null) {
                            // String concatenation turns a null name into the text "null", which
                            // then becomes the request ID instead of failing.
                            String requestId = "" + locationPoint.name;
                            double latitude = locationPoint.latitude;
                            double longitude = locationPoint.longitude;
                            float radius = locationPoint.radius;
                            Geofence buildGeofence;
                            try {
                                // Exit-only transitions (type 2), no expiry (-1), and alerts
                                // allowed to arrive up to 180000 ms, three minutes, late.
                                buildGeofence = new Geofence.Builder()
                                        .setRequestId(requestId)
                                        .setTransitionTypes(2)
                                        .setCircularRegion(latitude, longitude, radius)
                                        .setExpirationDuration(-1L)
                                        .setNotificationResponsiveness(180000)
                                        .build();
                            } catch (IllegalArgumentException e) {
                                // A point the builder rejects is dropped, and the rest of the
                                // batch still goes out.
                                e.toString();
                                buildGeofence = null;
                            }
                            if (buildGeofence != null) {
                                listGeofenceItem.add(buildGeofence);
                            }
                        }
                    }
                }
                // All built geofences go in one add call, so a single success clears the whole add
                // queue, including points that were null or rejected above.
                if (listGeofenceItem.size() > 0) {
                    try {
                        GeofencingClient geofencingClient = LocationServices.getGeofencingClient(this.context);
                        GeofencingRequest request = buildRequest(listGeofenceItem);
                        Intent intent = new Intent(this.context, GeofenceBroadcastReceiver.class);
                        intent.setAction("android.location.GEOFENCE_RECEIVED");
                        // From API level 31 a mutability flag is needed, so that branch combines
                        // FLAG_MUTABLE with FLAG_UPDATE_CURRENT. Both branches use request code 0,
                        // so repeated calls update the same broadcast intent.
                        PendingIntent pendingIntent = Build.VERSION.SDK_INT >= 31
                                ? PendingIntent.getBroadcast(this.context, 0, intent, 167772160)
                                : PendingIntent.getBroadcast(this.context, 0, intent, 134217728);
                        // Success and failure listeners are attached to the task that completes
                        // when the add call returns. Once added, the points leave the add queue.
                        Task<Void> addUserGeofence = geofencingClient.addGeofences(request, pendingIntent);
                        addUserGeofence.addOnSuccessListener(unused -> RequestRegistry.instance.responsesById.clear());
                        addUserGeofence.addOnFailureListener(e -> Log.w("GeofenceManager", "Adding geofences failed", e));
                    } catch (SecurityException unused) {
                    }
                }
                // Removals run whether or not anything was added, and each queued ID gets its own
                // removeGeofences call.
                ArrayList<String> deleteGeofenceArray = RequestRegistry.instance.names;
                if (deleteGeofenceArray.size() > 0) {
                    toArray = deleteGeofenceArray;
                }
                if (toArray != null) {
                    for (String requestId : (ArrayList<String>) toArray) {
                        // Null IDs are skipped and remain in the queue.
                        if (requestId == null) {
                            continue;
                        }
                        ArrayList requestIds = new ArrayList<>();
                        requestIds.add(requestId);
                        Task<Void> removeUserGeofence = LocationServices.getGeofencingClient(this.context).removeGeofences(requestIds);
                        // A removed ID leaves the removal queue; a failed one stays for the next run.
                        removeUserGeofence.addOnSuccessListener(unused -> RequestRegistry.instance.names.remove(requestId));
                        removeUserGeofence.addOnFailureListener(e -> Log.w("GeofenceManager", "Removing geofence " + requestId + " failed", e));
                    }
                }
                // Returning here skips the connect call; add and remove outcomes arrive later
                // through the task listeners.
                return;
            }
            // The client is missing or not connected here. Returning without adding or removing
            // leaves the registry untouched for the retry from onConnected().
            apiClientManager.connect(this.context, this);
        }
    }

    /**
     * Stores the context that every later call uses. When Play services are unavailable or GPS is
     * off, any existing client is disconnected rather than connected.
     */
    public final void attachContext(Context context) {
        // The context is stored before the availability check, so it is set even when no
        // connection is made.
        this.context = context;
        // A Play services result other than 0 (success), or GPS being off, means no connection: an
        // existing client is disconnected, and a missing one is left as it is.
        if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, 12451000) != 0 || (!GeofenceSync.isGpsEnabled(context))) {
            ApiClientManager apiClientManager = ApiClientManager.instance;
            if (apiClientManager.client != null) {
                apiClientManager.disconnect();
                return;
            }
            return;
        }
        // Connecting with this object as the listener leads to onConnected, which is the path that
        // ends in requestGeofences.
        ApiClientManager.instance.connect(context, this);
    }

    @Override // app.location.ConnectionListener
    public final void onConnected() {
        GeofenceSync.syncGeofences(this.context);
        requestGeofences();
    }
}
