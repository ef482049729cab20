package app.location;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import uj.e_2;

import vj.f2_2;
import vj.m0_2;

import xj.h_2;

/**
 * Manages a singleton GoogleApiClient for fused-location services.
 *
 * On connect(), builds and connects the client, then notifies the
 * provided ConnectionListener when ready (or immediately if already connected).
 */
public final class ApiClientManager implements e_2.b_2, e_2.c_2 {

    // singleton instance
    public static final ApiClientManager instance = new ApiClientManager();

    // underlying Google API client
    public m0_2 client;
    // external listener for connection callbacks
    public ConnectionListener callback;

    /**
     * Initiates connection to Google Fused Location API.
     *
     * @param ctx      application context
     * @param listener callback to receive connection events
     */
    public final void connect(Context ctx, ConnectionListener listener) {
        // The listener is replaced on every call, so only the most recent caller is notified.
        this.callback = listener;

        // The client is built only once. Later calls reuse it and go straight to the connection
        // check below.
        if (client == null) {
            // configure GoogleApiClient
            e_2.a_2 builder = new e_2.a_2(ctx);
            uj.a_2<Object> api = vk.e_2.a;
            h_2.g(api, "Api must not be null");
            builder.g.put(api, null);
            h_2.g(api.a, "Base client builder must not be null");
            List impliedScopes = Collections.emptyList();
            builder.b.addAll(impliedScopes);
            builder.a.addAll(impliedScopes);

            // register this listener
            builder.l.add(this);
            builder.m.add(this);

            // Construction stops here unless at least one API was added above.
            h_2.a("must call addApi() to add at least one API", !builder.g.isEmpty());
            bl.a_2 options = bl.a_2.m;
            if (builder.g.containsKey(bl.e_2.b)) {
                options = (bl.a_2) builder.g.getOrDefault(bl.e_2.b, null);
            }
            xj.b_2 clientSettings = new xj.b_2(null, builder.a, builder.e, builder.c, builder.d, options);
            Map optionsMap = clientSettings.d;
            r.a_2<uj.a_2<?>, Boolean> apiAvailability = new r.a_2();
            r.a_2 createdClients = new r.a_2();
            ArrayList<vj.f2_2> resultCallbacks = new ArrayList<>();
            Iterator<uj.a_2<?>> keyIterator = builder.g.keySet().iterator();
            while (keyIterator.hasNext()) {
                uj.a_2<?> requestedApi = (uj.a_2<?>) keyIterator.next();
                Object api2 = builder.g.getOrDefault(requestedApi, null);
                // An API counts as optional when the settings' options map has an entry for it.
                boolean isOptional = optionsMap.get(requestedApi) != null;
                apiAvailability.put(requestedApi, isOptional);
                vj.f2_2 robustApiClient = new f2_2(requestedApi, isOptional);
                resultCallbacks.add(robustApiClient);
                uj.a_2.a_3 clientBuilder = requestedApi.a;
                h_2.f(clientBuilder);
                uj.a_2.e_2 createdClient = clientBuilder.a(
                        builder.f, builder.i, clientSettings, api2, robustApiClient, robustApiClient);
                createdClients.put(requestedApi.b, createdClient);
                createdClient.f();
            }
            int mode = m0_2.g(createdClients.values(), true);
            // compose GoogleApiClient with configured callbacks
            m0_2 composedClient = new m0_2(
                    builder.f,
                    new ReentrantLock(),
                    builder.i,
                    clientSettings,
                    builder.j,
                    builder.k,
                    apiAvailability,
                    builder.l,
                    builder.m,
                    createdClients,
                    builder.h,
                    mode,
                    resultCallbacks
            );
            // The shared set is locked while the new client is added.
            Set set = e_2.m;
            synchronized (set) {
                set.add(composedClient);
            }
            if (builder.h >= 0) {
                LifecycleCallback.c(null);
                throw null;
            }

            // The client is stored only after construction completes, so a throw above leaves it
            // null and the next connect() tries again.
            this.client = composedClient;
        }

        // if not already connecting, either invoke success or kick off connect()
        if (!client.f()) {
            if (client.e()) {
                callback.onConnected();
            } else {
                client.a();
            }
        }
    }

    /**
     * Disconnects the client if it is currently connected or connecting.
     */
    public final void disconnect() {
        // Does nothing when connect() has never built a client.
        if (client != null && (
                client.e() || client.f()
        )
        ) {
            client.b();
        }
    }

    @Override
    public final void onConnected(Bundle bundle) {
        // Forwards to whichever listener the latest connect() call stored.
        callback.onConnected();
    }

    /**
     * Suspension and failure are ignored, so the listener never hears about them.
     */
    @Override
    public final void onConnectionSuspended(int cause) {
        // no-op
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        // no-op
    }
}
