/*
 * Broadcast receiver that, when a session ID is held in the common cache, starts the SignalR
 * service with a subscribe intent built for value 0L; with no session ID or an empty one it does
 * nothing.
 */
package com.caldeto.tc2.core.networkscanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caldeto.tc2.network.signalr.service.SignalRJobIntentService;

import app.cache.CommonCache;

public class WifiConnectivityChange extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if(null != CommonCache.getInstance().sessionId && !CommonCache.getInstance().sessionId.isEmpty()) {

            Intent mServiceIntent = SignalRJobIntentService.SubscribeIntentBuilder.newSubscribeIntent(0L, context);
            context.startService(mServiceIntent);
        }
    }

}
