/*
 * Keeps one SignalR WebSocket connection for the selected location and passes its BroadCastMessage
 * strings to EventQueue. connect builds the hub URL and starts the connection, and onStarted then
 * subscribes. Pending EventsBroadcaster callbacks are cancelled while connecting and retried once
 * the hub is up. unsubscribe and disconnect undo the subscription and connection, and
 * ReconnectTask swaps the shared instance for a freshly connected one.
 */
package app.signalr;

import android.os.Handler;
import android.os.Looper;

import com.caldeto.tc2.core.utils.AppContextHolder;
import com.caldeto.tc2.core.utils.EventsBroadcaster;
import com.caldeto.tc2.core.utils.PreferenceHelper;
import com.microsoft.signalr.HubConnection;
import com.microsoft.signalr.HubConnectionBuilder;
import com.microsoft.signalr.HubConnectionState;
import com.microsoft.signalr.TransportEnum;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import app.events8.EventQueue;
import app.callback5.StreamCallback;
import app.config.UrlConstants;
import app.helper.AppHelper;
import app.cache.CommonCache;

import io.reactivex.rxjava3.core.Completable;
import kotlinx.coroutines.Job;

public final class SignalRManager {
    /**
     * Shared instance; ReconnectTask replaces it, so holders of an older reference keep the
     * previous connection.
     */
    public static SignalRManager instance = new SignalRManager();
    public HubConnection connection;
    /**
     * Static so it outlives ReconnectTask swaps. Each swap adds one, and disconnect sets it to 0.
     */
    public static int reconnectCount = 0;
    /**
     * Sent as the first argument of both Subscribe and UnSubscribe.
     */
    public final String subscriptionId = "1";
    public final String tag = SignalRManager.class.getSimpleName();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ReconnectTask reconnectRunnable = new ReconnectTask();

    public SignalRManager() {
    }

    public final boolean isConnected() {
        HubConnection hubConnection = this.connection;
        HubConnectionState state = hubConnection != null ? hubConnection.getConnectionState() : null;
        return state == HubConnectionState.CONNECTED;
    }

    public final void connect() {
            UUID correlationId = UUID.randomUUID();

            String locationId = String.valueOf(AppHelper.getSelectedLocationId2());

            String signalRHubUrl = PreferenceHelper.getStringPref(AppContextHolder.INSTANCE.getContext(), "signal_r_hub_url");

            // With a stored address H and location 42 this gives H +
            // "?entityId=42&entityModuleId=1&at=". An empty or missing preference falls back to
            // the UrlConstants pattern filled with the location.
            String hubEndPoint = signalRHubUrl != null && !signalRHubUrl.isEmpty() ? String.format("%s%s", signalRHubUrl, String.format("?entityId=%s&entityModuleId=1&at=", locationId)) : String.format(UrlConstants.SIGNAL_R_HUB_URL, locationId);

            // The cached token completes the at parameter, then '&' and the same correlation id
            // sent in the header below are appended.
            hubEndPoint = hubEndPoint + CommonCache.getInstance().skybellToken + "&" + correlationId;


            // Skipping negotiation works only with the WebSockets transport, which is forced here.
            this.connection = HubConnectionBuilder.create(hubEndPoint).withTransport(TransportEnum.WEBSOCKETS).withHeader("CorrelationId", correlationId.toString()).shouldSkipNegotiate(true).build();
            HubConnection hubConnection = this.connection;
            if (hubConnection != null) {
                // Values are in milliseconds: a ping every 20 seconds, and the connection counts
                // as lost after 60 seconds with nothing from the server.
                hubConnection.setKeepAliveInterval(20000L);
            }

            hubConnection = this.connection;
            if (hubConnection != null) {
                hubConnection.setServerTimeout(60000L);
            }

            hubConnection = this.connection;
            if (hubConnection != null) {
                Completable connection = hubConnection.start();
                if (connection != null) {
                    ConnectionErrorConsumer<?> errCall = new ConnectionErrorConsumer<>(this);
                    // start completes asynchronously. Success runs onStarted, and an error goes to
                    // ConnectionErrorConsumer.
                    connection.subscribe(this::onStarted, errCall);
                }
            }

            hubConnection = this.connection;
            if (hubConnection != null) {
                hubConnection.onClosed(new ConnectionClosedHandler(this, correlationId));
            }
            // Pending broadcaster callbacks are cancelled while the new connection starts, and
            // onStarted retries them once it is up. The broadcaster's monitor is held while
            // iterating pendingJobs.
            synchronized (EventsBroadcaster.INSTANCE) {
                for (Map.Entry<StreamCallback, ArrayList<Job>> entry : EventsBroadcaster.pendingJobs.entrySet()) {
                    entry.getKey().onCancel();
                }
            }

            hubConnection = this.connection;
            if (hubConnection != null) {
                // Each BroadCastMessage payload is received as a String and handed to
                // EventQueue.enqueueData.
                hubConnection.on("BroadCastMessage", message -> EventQueue.getInstance().enqueueData(message), String.class);
            }

    }

    /**
     * Once the hub has started: every pending broadcaster job retries, the location is subscribed
     * to and the reconnect count starts again from 0.
     */
    private void onStarted() {
        synchronized (EventsBroadcaster.INSTANCE) {
            for (StreamCallback subscriber : EventsBroadcaster.pendingJobs.keySet()) {
                subscriber.onRetry();
            }
        }
        if (this.isConnected()) {
            this.connection.send("Subscribe", this.subscriptionId, String.valueOf(AppHelper.getSelectedLocationId2()));
        }
        reconnectCount = 0;
    }

    public final void disconnect() {
        reconnectCount = 0;
        // Removes any reconnect still queued on the main thread for this instance, so it cannot
        // run after this disconnect.
        this.mainHandler.removeCallbacks(this.reconnectRunnable);
        HubConnection hubConnection = this.connection;
        HubConnectionState state = hubConnection != null ? hubConnection.getConnectionState() : null;

        Objects.toString(state);

        try {
            // Unsubscribing first lets UnSubscribe go out while the connection is still open. Both
            // catch clauses swallow their exceptions, so disconnect never throws them.
            this.unsubscribe();
            hubConnection = this.connection;
            if (hubConnection != null) {
                hubConnection.stop();
            }
        } catch (IllegalStateException e) {
            e.getMessage();
        } catch (RuntimeException e) {
            e.getMessage();
        }
    }

    public final void unsubscribe() {
        // Has no effect unless connected, so calling it before connect or after a drop does
        // nothing.
        if (this.isConnected()) {
            try {
                HubConnection hubConnection = this.connection;
                if (hubConnection != null) {
                    Object[] args = new Object[]{this.subscriptionId, String.valueOf(AppHelper.getSelectedLocationId2())};
                    hubConnection.send("UnSubscribe", args);
                }
            } catch (IllegalStateException e) {
                e.getMessage();
            }
        }

    }

    // Replaces the shared instance with a freshly connected one.
    public static final class ReconnectTask implements Runnable {
        @Override
        public final void run() {
            // Static nested task: it works on the static instance, not on the manager whose field
            // holds it. The count rises after connect returns, which can be before the
            // asynchronous start has finished.
            instance = null;
            SignalRManager manager = instance = new SignalRManager();
            manager.connect();
            ++SignalRManager.reconnectCount;
        }
    }
}
