package com.caldeto.tc2.network.signalr.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.microsoft.signalr.HubConnection;

import app.helper.AppHelper;
import app.signalr.SignalRManager;

/**
 * Keeps the SignalR hub subscribed to the selected location off the main thread: a subscribe
 * intent drops the previous location's subscription (when one is given), then connects the hub or,
 * when it is already connected, subscribes it to the selected location; an unsubscribe intent drops
 * the selected location's subscription.
 */
public class SignalRJobIntentService extends JobIntentService {

    public static final String ACTION_SUBSCRIBE = "SignalRService.Subscribe";
    public static final String ACTION_UNSUBSCRIBE = "SignalRService.UnSubscribe";
    public static final String EXTRA_PREVIOUS_LOCATION_ID = "previous_location_id";
    static final int JOB_ID = 1001;

    public static void enqueueWork(@NonNull Context context, @NonNull Intent work) {
        enqueueWork(context, SignalRJobIntentService.class, JOB_ID, work);
    }

    /** A subscribe intent; previousLocationId 0 when no other location was subscribed. */
    public static Intent newSubscribeIntent(long previousLocationId, Context context) {
        return SubscribeIntentBuilder.newSubscribeIntent(previousLocationId, context);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        SignalRManager manager = SignalRManager.instance;
        if (manager == null) {
            manager = SignalRManager.instance = new SignalRManager();
        }
        if (ACTION_UNSUBSCRIBE.equals(intent.getAction())) {
            manager.unsubscribe();
            return;
        }
        if (!manager.isConnected()) {
            // connecting subscribes the selected location once the hub has started
            manager.connect();
            return;
        }
        HubConnection connection = manager.connection;
        long previousLocationId = intent.getLongExtra(EXTRA_PREVIOUS_LOCATION_ID, 0L);
        long locationId = AppHelper.getSelectedLocationId2();
        try {
            if (previousLocationId != 0L && previousLocationId != locationId) {
                connection.send("UnSubscribe", manager.subscriptionId, String.valueOf(previousLocationId));
            }
            connection.send("Subscribe", manager.subscriptionId, String.valueOf(locationId));
        } catch (IllegalStateException e) {
            e.getMessage();
        }
    }

    public static final class SubscribeIntentBuilder {

        private SubscribeIntentBuilder() {
        }

        public static Intent newSubscribeIntent(long previousLocationId, Context context) {
            Intent intent = new Intent(context, SignalRJobIntentService.class);
            intent.setAction(ACTION_SUBSCRIBE);
            intent.putExtra(EXTRA_PREVIOUS_LOCATION_ID, previousLocationId);
            return intent;
        }
    }
}
