package app.geofence2;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.LongSparseArray;

import app.callbacks.AppUtils;
import app.callbacks.DispatchCallback;
import app.callbacks.EventComparator;
import app.filter.pickers.EventFilterCallback;
import app.location.ApiClientManager;
import app.location.ConnectionCallback;
import app.maps.LocationPoint;
import app.requests.RequestRegistry;

import com.caldeto.tc2.core.utils.PermissionUtils;
import com.caldeto.tc2.geofence.data.broadcast.GeofenceBroadcastReceiver;
import com.google.android.gms.internal.location.zzbh;
import com.google.android.gms.location.GeofencingRequest;

import el.c0_2;
import el.j_2;

import java.util.ArrayList;
import java.util.Objects;

import location.GeofenceSync;

import tj.f_2;

import vj.b1_2;
import vj.m0_2;

import vk.e_2;

import xj.h_2;
import xj.y_2;

/**
 * Process-wide singleton. Once the location client connects, start() syncs and then pushes the
 * pending geofence adds and removals from RequestRegistry.
 */
public final class GeofenceManager implements ConnectionCallback {

    /**
     * The singleton keeps whatever Context attachContext last stored.
     */
    @SuppressLint({"StaticFieldLeak"})
    public static final GeofenceManager instance = new GeofenceManager();
    public Context context;

    /**
     * Null entries are skipped, so a list holding only nulls reaches the final emptiness check the
     * same way an empty list does.
     */
    public static GeofencingRequest buildRequest(ArrayList geofenceList) {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        builder.b = 0;
        ArrayList geofences = builder.a;
        if (!geofenceList.isEmpty()) {
            for (vk.b_2 geofence : (ArrayList<vk.b_2>) geofenceList) {
                if (geofence != null) {
                    h_2.a("Geofence must be created using Geofence.Builder.", geofence instanceof zzbh);
                    geofences.add((zzbh) geofence);
                }
            }
        }
        h_2.a("No geofence has been added to this request.", !geofences.isEmpty());
        return new GeofencingRequest(builder.b, builder.c, geofences);
    }

    /**
     * Does nothing without fine location permission. If the client is not connected yet, it
     * connects with this object as the callback, and start() calls back in here afterwards.
     */
    public final void requestGeofences() {
        Context currentContext = this.context;
        String[] permissions = {"android.permission.ACCESS_FINE_LOCATION"};
        PermissionUtils.hasPermissions(currentContext, permissions);
        if (PermissionUtils.hasPermissions(currentContext, permissions)) {
            ApiClientManager apiClientManager = ApiClientManager.instance;
            m0_2 client = apiClientManager.client;
            if (client != null && client.e()) {
                instance.getClass();
                ArrayList listGeofenceItem = new ArrayList<>();
                RequestRegistry registry = RequestRegistry.instance;
                LongSparseArray<LocationPoint> getAddGeofenceArray = registry.addGeofenceArray;
                int addCount = getAddGeofenceArray.size();
                ArrayList toArray = null;
                Objects.toString(addCount <= 0 ? null : getAddGeofenceArray);
                LongSparseArray<LocationPoint> addGeofences = registry.addGeofenceArray;
                // When no adds are pending, this block is skipped and only removals are processed.
                if ((addGeofences.size() > 0 ? addGeofences : null) != null) {
                    if (addGeofences.size() <= 0) {
                        addGeofences = null;
                    }
                    int listSize = addGeofences.size();
                    for (int i = 0; i < listSize; i++) {
                        LocationPoint locationPoint = addGeofences.valueAt(i);
                        if (locationPoint != null) {
                            // The point's name becomes the request ID that later removals match
                            // on. A null name becomes the text "null".
                            String requestId = "" + locationPoint.name;
                            double latitude = locationPoint.latitude;
                            double longitude = locationPoint.longitude;
                            float radius = locationPoint.radius;
                            zzbh buildGeofence;
                            // A point whose values the builder rejects with
                            // IllegalArgumentException is dropped; the remaining points are still
                            // registered.
                            try {
                                vk.b_2.a_2 geofenceBuilder = new vk.b_2.a_2();
                                geofenceBuilder.a = requestId;
                                geofenceBuilder.b = 2;
                                geofenceBuilder.d = 1;
                                geofenceBuilder.e = latitude;
                                geofenceBuilder.f = longitude;
                                geofenceBuilder.g = radius;
                                geofenceBuilder.c = -1L;
                                geofenceBuilder.h = 180000;
                                buildGeofence = geofenceBuilder.a();
                            } catch (IllegalArgumentException e) {
                                e.toString();
                                buildGeofence = null;
                            }
                            if (buildGeofence != null) {
                                listGeofenceItem.add(buildGeofence);
                            }
                        }
                    }
                }
                // Registration happens only when at least one geofence was built, so buildRequest
                // never receives an empty list from here.
                if (listGeofenceItem.size() > 0) {
                    try {
                        ik.a_2 addMapper = new ik.a_2();
                        uj.a_2<Object> addApi = e_2.a;
                        uj.d_2 geofencingClient = new vk.c_2(this.context, addApi, addMapper);
                        GeofencingRequest request = buildRequest(listGeofenceItem);
                        int requestCode = GeofenceBroadcastReceiver.requestCode;
                        Intent intent = new Intent(this.context, GeofenceBroadcastReceiver.class);
                        intent.setAction("android.location.GEOFENCE_RECEIVED");
                        // From API 31 a PendingIntent must declare its mutability, so the newer
                        // branch passes a different flag set from the older one.
                        PendingIntent pendingIntent = Build.VERSION.SDK_INT >= 31
                                ? PendingIntent.getBroadcast(this.context, 0, intent, 167772160)
                                : PendingIntent.getBroadcast(this.context, 0, intent, 134217728);
                        // The add call is queued on the client. Success and failure listeners are
                        // attached to the task that completes when that call returns.
                        b1_2 apiClient = geofencingClient.h;
                        rk.c_2 addCall = new rk.c_2(apiClient, request, pendingIntent);
                        apiClient.n.b(1, addCall);
                        ik.a_2 resultMapper = new ik.a_2();
                        j_2 completionSource = new j_2<>();
                        addCall.a(new y_2(addCall, completionSource, resultMapper));
                        c0_2 addUserGeofence = completionSource.a;
                        EventComparator eventComparator = new EventComparator(9, this);
                        addUserGeofence.f(el.k_2.a, eventComparator);
                        addUserGeofence.d(new DispatchCallback(6, this));
                    } catch (SecurityException unused) {
                    }
                }
                // Removals run even when the add was skipped or failed with a SecurityException.
                ArrayList<String> deleteGeofenceArray = RequestRegistry.instance.deleteGeofenceArray;
                if (deleteGeofenceArray.size() > 0) {
                    toArray = deleteGeofenceArray;
                }
                if (toArray != null) {
                    // Each ID is removed in its own call with a one-element list, so each result
                    // callback receives the ID it concerns.
                    for (String str : (ArrayList<String>) toArray) {
                        if (str == null) {
                            continue;
                        }
                        ArrayList requestIds = new ArrayList<>();
                        requestIds.add(str);
                        ik.a_2 removeMapper = new ik.a_2();
                        uj.a_2<Object> removeApi = e_2.a;
                        c0_2 removeUserGeofence = new vk.c_2(this.context, removeApi, removeMapper).d(requestIds);
                        EventFilterCallback eventFilterCallback = new EventFilterCallback(2, this, str);
                        removeUserGeofence.f(el.k_2.a, eventFilterCallback);
                        removeUserGeofence.d(new AppUtils(1, str));
                    }
                }
                return;
            }
            // The client is missing or not connected here. Returning without adding or removing
            // leaves the registry untouched for the retry from start().
            apiClientManager.connect(this.context, this);
        }
    }

    /**
     * Stores the context that every later call uses. When the f_2.a check is nonzero or GPS is
     * off, any existing client is disconnected rather than connected.
     */
    public final void attachContext(Context context) {
        this.context = context;
        int isConnectedResult = tj.e_2.c;
        if (f_2.a(12451000, context) != 0 || (!GeofenceSync.isGpsEnabled(context))) {
            ApiClientManager apiClientManager = ApiClientManager.instance;
            if (apiClientManager.client != null) {
                apiClientManager.disconnect();
                return;
            }
            return;
        }
        ApiClientManager.instance.connect(context, this);
    }

    @Override // app.location.ConnectionCallback
    public final void start() {
        GeofenceSync.syncGeofences(this.context);
        requestGeofences();
    }
}
