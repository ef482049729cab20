/*
 * Decides, each time it handles an intent, whether the user's session should be kept alive. On
 * Oreo or above it first runs as a foreground service, using a minimal notification on its own
 * channel. If the app has been in the background under two minutes and session info exists, it
 * initialises the SDK when needed, schedules the keep-alive and sends a keep-alive request through
 * the request manager with itself as the callback. Otherwise it starts session-timeout handling.
 * The callback methods only log, and only for request id 103.
 */
package com.caldeto.tc2.login.controller;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.caldeto.tc2.AppLifecycleCallbacks;
import com.caldeto.tc2.R;
import com.caldeto.tc2.common.data.ResponseBase;
import com.caldeto.tc2.common.data.store.AppDataStore;
import com.caldeto.tc2.common.sdk.SdkManager;
import com.caldeto.tc2.common.utils.Logger;
import com.caldeto.tc2.common.utils.AppUtils;
import com.caldeto.tc2.common.utils.ViewUtils;
import com.caldeto.tc2.login.data.LoginDataProvider;
import com.caldeto.tc2.login.data.request.KeepAliveRequest;
import com.caldeto.tc2.network.error.NetworkError;
import com.caldeto.tc2.request.RequestManager;
import com.caldeto.tc2.request.ResponseCallback;

public class KeepAliveService extends IntentService implements ResponseCallback {

    private final String logTag = KeepAliveService.class.getName();

    public KeepAliveService() {
        super(KeepAliveService.class.getName());
    }

    /**
     * Creates the channel "keepAliveService", named after the app, and returns its id to the
     * notification builder. Creating a channel whose id already exists does not add a second
     * channel, so this can run on every intent.
     */
    private String createKeepAliveChannel() {
        String channelId = "keepAliveService";
        String channelName = getString(R.string.app_name);
        // IMPORTANCE_MIN keeps the mandatory foreground notification as unobtrusive as the
        // platform allows on this channel.
        NotificationChannel chan = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_MIN);
        // Private visibility hides the notification's content on a secure lockscreen.
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(chan);
        return channelId;
    }

    // Keep alive only while the app has been in background for less than two minutes and a session exists
    private boolean isKeepAliveNeeded() {

        Logger.d(logTag, "AppLifecycleCallbacks.getTimeSinceWhenAppWasInBackground(): " + AppLifecycleCallbacks.getTimeSinceWhenAppWasInBackground());
        Logger.d(logTag, "getTimeSinceWhenAppWasInBackground() < UIConstants.MAX_BACKGROUND_INACTIVITY_TIME_IN_MILLI_SEC :: " + (AppLifecycleCallbacks.getTimeSinceWhenAppWasInBackground() < 120000L ? "less than timeout" : "more than timeout"));
        // Example: 90000 ms in the background with session info present gives true. Exactly 120000
        // ms gives false, because the comparison is strict. A null session gives false whatever
        // the time.
        return AppLifecycleCallbacks.getTimeSinceWhenAppWasInBackground() < 120000L && AppDataStore.getInstance().getSessionInfo() != null;
    }


    @Override
    public void onRequestStarted(int requestId) {

    }

    @Override
    public void onError(int requestId, NetworkError error) {
        // Only request id 103 is logged; errors for any other id produce no output.
        switch (requestId) {
            case 103: {
                Logger.d(logTag, "Refresh accesstoken Completed With Error" + error);
            }

        }
    }

    @Override
    public void onSuccess(ResponseBase responseBase) {
        switch (responseBase.getRequestId()) {
            case 103: {
                Logger.d(logTag, "Refresh accesstoken executed sucessfully");

            }
        }
    }

    @Override
    public boolean onException(int requestId, Exception exception) {
        switch (requestId) {
            case 103: {
                Logger.d(logTag, "Refresh accesstoken on Error " + exception);
            }

        }
        // Returns false for every request id, including 103.
        return false;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.d(logTag, "In keepalive service");

        // On Oreo and above the service is shown as a foreground service, with a notification
        // titled with the app name, before any check or work begins.
        if (AppUtils.isOreoOrAbove()) {
            String channelId = createKeepAliveChannel();
            Notification notification = new Notification.Builder(this, channelId)
                    .setContentTitle(getString(R.string.app_name))
                    .setAutoCancel(true)
                    .build();
            // -999 is the notification id. Reusing the same id on each intent updates the one
            // notification rather than adding new ones.
            startForeground(-999, notification);
        }
        if (isKeepAliveNeeded()) {
            // Initialises the SDK when either static field is null, so the request below has a
            // client and a configuration to use.
            if (SdkManager.client == null || SdkManager.configuration == null) {
                SdkManager.initialize(this);
            }
            Logger.d(logTag, "Trigger keep alive");
            // Scheduling happens before the request is sent, so it does not depend on the
            // request's outcome.
            AppUtils.scheduleKeepAlive(this);
            KeepAliveRequest request = new KeepAliveRequest();
            RequestManager.INSTANCE.execute(request, LoginDataProvider.getInstance(), this);
        } else {
            Logger.d(logTag, "Do not Trigger keep alive");
            // When the check fails, no request is sent; session-timeout handling runs instead,
            // with the flags true and false.
            ViewUtils.handleSessionTimeout(this, true, false);
        }
    }
}
