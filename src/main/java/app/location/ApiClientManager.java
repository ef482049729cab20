package app.location;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

/**
 * Manages a singleton GoogleApiClient for fused-location services.
 *
 * On connect(), builds and connects the client, then notifies the
 * provided ConnectionListener when ready (or immediately if already connected).
 */
public final class ApiClientManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    // singleton instance
    public static final ApiClientManager instance = new ApiClientManager();

    // underlying Google API client
    public GoogleApiClient client;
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
            // configure GoogleApiClient with the location API and this object's callbacks
            this.client = new GoogleApiClient.Builder(ctx)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }

        // if not already connecting, either invoke success or kick off connect()
        if (!client.isConnecting()) {
            if (client.isConnected()) {
                callback.onConnected();
            } else {
                client.connect();
            }
        }
    }

    /**
     * Disconnects the client if it is currently connected or connecting.
     */
    public final void disconnect() {
        // Does nothing when connect() has never built a client.
        if (client != null && (
                client.isConnected() || client.isConnecting()
        )
        ) {
            client.disconnect();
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
