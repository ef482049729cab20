package app.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.caldeto.tc2.core.utils.PermissionUtils;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import el.c0_2;
import el.j_2;
import el.k_2;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import tj.f_2;

import vj.j1_2;
import vj.m0_2;
import vj.w1_2;

import vk.d_2;
import vk.e_2;
import vk.z_2;

import xj.h_2;

import app.callbacks.DispatchCallback;
import app.filter.pickers.EventFilterCallback;
import app.helper.AppHelper;
import app.network.NetworkCoroutine;

/**
 * Requests the last known location and ongoing location updates through the
 * fused location client once the shared API client is connected.
 */
public final class LocationTracker implements ConnectionListener {

    public static final int LOG_ID = 0;
    /**
     * 35 minutes is 2,100,000 ms.
     */
    public static final long MAX_LOCATION_AGE_MS = TimeUnit.MINUTES.toMillis(35);

    public interface Listener {

    }

    public final Listener listener;
    public final Context context;
    public final d_2 locationCallback;
    public final vk.a_2 client;
    public int updateCount;
    public long retryDelay;
    public Location lastLocation;

    public LocationTracker(
            Context context,
            Listener listener,
            vk.a_2 client
    ) {
        // Starts at 1 and is set back to 1 each time updates are requested while connected.
        this.retryDelay = 1L;
        this.locationCallback = new d_2() {
            @Override
            public final void a(LocationResult locationResult) {
                Context ctx =  context;
                uj.a_2<Object> apiSpec = e_2.a;
                uj.d_2 googleApiClient =
                        new vk.a_2(ctx, apiSpec, new ik.a_2());
                d_2 callback =  LocationTracker.this.locationCallback;
                String listenerKey = d_2.class.getSimpleName();
                h_2.g(callback, "Listener must not be null");
                h_2.d("Listener type must not be empty", listenerKey);
                vj.h_2.a_2<?> listenerHolder =
                        new vj.h_2.a_2(callback, listenerKey);
                vj.e_2 apiClientImpl = googleApiClient.j;
                apiClientImpl.getClass();
                j_2 taskCompletionSource = new j_2();
                apiClientImpl.f(taskCompletionSource, 0, googleApiClient);
                w1_2 listenerRegistrationTask =
                        new w1_2(listenerHolder, taskCompletionSource);
                Handler uiHandler = apiClientImpl.z;
                int requestId = apiClientImpl.u.get();
                j1_2 registerRequest =
                        new j1_2(listenerRegistrationTask, requestId, googleApiClient);
                uiHandler.sendMessage(uiHandler.obtainMessage(13, registerRequest));
                AppHelper appHelper = new AppHelper();
                taskCompletionSource.a.p(appHelper);

                List<Location> locations = (List<Location>) locationResult.m;
                int size = locations.size();

                // The newest location is the last one in the list. It stays null when the result
                // is empty.
                Location lastLoc =  null;
                if (size != 0) {
                    lastLoc =  locations.get(size - 1);
                }
                m0_2 managedClient = ApiClientManager.instance.client;
                // A null client counts as not connected. Counting and the follow-up request happen
                // only while e() reports true.
                if (managedClient == null ? false : managedClient.e()) {
                    ++updateCount;
                    int tag = LOG_ID;
                    if (lastLoc != null) {
                        lastLoc.toString();
                    }
                    try {
                        uj.d_2 fusedClient = client;
                        fusedClient.getClass();
                        c0_2 task = fusedClient.c(
                                0,
                                new z_2()
                        );
                        EventFilterCallback filterCallback =
                                new EventFilterCallback(1, this, lastLoc);
                        task.getClass();
                        task.f(k_2.a, filterCallback);
                    } catch (SecurityException ignored) {
                        int ignoreTag = LOG_ID;
                    }
                }
            }
        };
        this.listener = listener;
        this.context = context;
        this.client = client;
        int versionCode = tj.e_2.c;
        // Connects only when the availability check returns 0. Otherwise the tracker never
        // connects from here.
        if (f_2.a(12451000, context) == 0) {
            ApiClientManager.instance.connect(context, this);
        }
    }

    @Override
    public final void onConnected() {
        // Each successful connection restarts updates, including reconnects started from
        // requestLastLocation().
        requestLocationUpdates();
    }

    public final void requestLastLocation() {
        ApiClientManager instance = ApiClientManager.instance;
        m0_2 managedClient = instance.client;
        boolean connected = managedClient == null ? false : managedClient.e();
        Context ctx = context;
        if (connected) {
            String[] PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
            PermissionUtils.hasPermissions(ctx, PERMISSIONS);
            boolean hasPermission = PermissionUtils.hasPermissions(ctx, PERMISSIONS);

            if (hasPermission) {
                try {
                    uj.d_2 fusedClient = client;
                    fusedClient.getClass();
                    c0_2 task = fusedClient.c(0, new z_2());
                    DispatchCallback callback = new DispatchCallback(5, this);
                    task.getClass();
                    task.f(k_2.a, callback);
                } catch (SecurityException ignored) {
                }
            }
        } else {
            // When not connected, the cached location is dropped and a reconnect starts.
            // onConnected then requests updates, not the last location.
            Objects.toString(lastLocation);
            lastLocation = null;
            instance.connect(ctx, this);
        }
    }

    public final void requestLocationUpdates() {
        String[] PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
        Context ctx = context;
        PermissionUtils.hasPermissions(ctx, PERMISSIONS);
        // Without fine location permission nothing happens, not even a connect attempt.
        if (PermissionUtils.hasPermissions(ctx, PERMISSIONS)) {
            ApiClientManager instance = ApiClientManager.instance;
            m0_2 managedClient = instance.client;
            if (managedClient == null || !managedClient.e()) {
                lastLocation = null;
                instance.connect(ctx, this);
            } else {
                // A fresh update session resets the handled-result count and the retry delay.
                updateCount = (int) 0L;
                retryDelay = 1L;
                Objects.toString(lastLocation);
                Location previous = lastLocation;
                if (previous != null) {
                    previous.getTime();
                }
                boolean maintenanceMode = NetworkCoroutine.MaintenanceCheck.isMaintenanceMode();
                // Updates are requested only when isMaintenanceMode() returns true.
                if (maintenanceMode) {
                    instance.client.getClass();

                    try {
                        vk.a_2 fusedClient = client;
                        LocationRequest request = new LocationRequest();
                        request.m = 100;
                        long interval = 10000L;
                        LocationRequest.y0(interval);
                        request.n = interval;
                        if (!request.p) {
                            // When no fastest interval was set explicitly, it defaults to a sixth
                            // of the interval: 10000 / 6 gives 1666 ms.
                            double intervalValue = interval;
                            request.o = (long) (intervalValue / 6.0);
                        }

                        // The fastest interval is then forced to 5000 ms and marked explicit,
                        // which overrides the default above.
                        interval = 5000L;
                        LocationRequest.y0(interval);
                        request.p = true;
                        request.o = interval;
                        long now = SystemClock.elapsedRealtime();
                        long duration = 15000L;
                        // The expiry is now + 15000 ms. It is clamped to Long.MAX_VALUE instead of
                        // overflowing.
                        if (duration > Long.MAX_VALUE - now) {
                            request.q = Long.MAX_VALUE;
                        } else {
                            request.q = now + duration;
                        }

                        long expire = request.q;
                        // A negative expiry is clamped to 0.
                        if (expire < 0L) {
                            request.q = 0L;
                        }

                        // Results are delivered on the calling thread's looper. Looper.myLooper()
                        // is null on a thread without one.
                        fusedClient.d(request, locationCallback, Looper.myLooper());
                    } catch (SecurityException ignored) {
                    }
                }
            }
        }
    }


}
