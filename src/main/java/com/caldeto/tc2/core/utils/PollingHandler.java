/*
 * Main-thread Handler singleton that drives a polling loop. A message whose what is 1001 sends a
 * GeneralRequest through RequestManager, and ZoneRequestCallback posts 1001 again ten seconds
 * after each accepted response.
 */
package com.caldeto.tc2.core.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.homecard.HomeDataManager;
import app.request3.GeneralRequest;
import app.subscription.RequestManager;

public final class PollingHandler extends Handler {

    public static final PollingHandler INSTANCE = new PollingHandler();
    public final String TAG = PollingHandler.class.getSimpleName();

    public PollingHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        int msgId = message.what;
        // Other what values are ignored. The loop stops whenever the callback declines to re-post,
        // and any new 1001 message starts it again.
        if (msgId == 1001) {
            GeneralRequest request = new GeneralRequest();
            RequestManager requestManager = RequestManager.INSTANCE;
            HomeDataManager manager = HomeDataManager.getInstance();
            requestManager.makeRequest(request, manager, new ZoneRequestCallback(this, request));
        }
    }
}
