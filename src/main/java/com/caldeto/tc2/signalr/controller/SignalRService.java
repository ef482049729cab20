/*
 * Runs SignalR subscribe and unsubscribe requests as an IntentService, so each request is handled
 * on a worker thread, one intent at a time. Callers build intents with createSubscribeIntent or
 * createUnsubscribeIntent and start the service with them. onCreate passes a new a_2 instance to
 * s.a before any intent is handled. onHandleIntent then sends the work to the SignalRManager
 * singleton according to the intent's action.
 */
package com.caldeto.tc2.signalr.controller;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.caldeto.tc2.common.data.store.AppDataStore;
import com.caldeto.tc2.common.utils.DateUtils;
import com.caldeto.tc2.common.utils.Logger;
import com.caldeto.tc2.network.ConnectionState;

import java.util.Objects;

import microsoft.aspnet.signalr.client.s;

public class SignalRService extends IntentService {
    private final String logTag = SignalRService.class.getName();
    private static final String UN_SUBSCRIBE = "SignalRService.UnSubscribe";
    private static final String SUBSCRIBE = "SignalRService.Subscribe";

    public static Intent createUnsubscribeIntent(Context context) {
        Intent intent = new Intent(context, SignalRService.class);
        intent.setAction(UN_SUBSCRIBE);
        return intent;
    }

    /**
     * The location id travels as the "previouslocationid" extra and is read back in
     * onHandleIntent.
     */
    public static Intent createSubscribeIntent(Context context, long prevSelectedLocationId) {
        Intent intent = new Intent(context, SignalRService.class);
        intent.setAction(SUBSCRIBE);
        intent.putExtra("previouslocationid", prevSelectedLocationId);
        return intent;
    }

    public SignalRService() {
        super(SignalRService.class.getName());

    }

    @Override
    public void onCreate() {
        super.onCreate();
        s.a(new microsoft.aspnet.signalr.client.a.a.a_2());
        Logger.debug(logTag, "SignalR Service created...");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(logTag, "SignalR Service destroyed...");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Every request is dropped without action while ConnectionState reports 2002.
        if (ConnectionState.getConnectionState() == 2002) {
            return;
        }
        String intentAction = intent.getAction();
        // A missing extra yields 0.
        long prevSelectedLocationId = intent.getLongExtra("previouslocationid", 0);
        // requireNonNull throws a NullPointerException for an intent without an action. An unknown
        // action falls through to default and is ignored.
        switch (Objects.requireNonNull(intentAction)) {
            case UN_SUBSCRIBE:
                Logger.debug(logTag, "Action UnSubscribe.." + "location ID::" + prevSelectedLocationId);
                // Unsubscribe uses the id from DateUtils.getSelectedLocationId; the intent's extra
                // is only logged. The session is cleared only after the unsubscribe call returns.
                SignalRManager.getInstance().unsubscribe(DateUtils.getSelectedLocationId());
                AppDataStore.getInstance().clearSession();
                break;
            case SUBSCRIBE:
                Logger.debug(logTag, "Action Subscribe..." + "location ID::" + prevSelectedLocationId);
                // Subscribe uses the id carried in the intent's extra.
                SignalRManager.getInstance().subscribe(prevSelectedLocationId);
                break;
            default:
                break;

        }
    }
}
