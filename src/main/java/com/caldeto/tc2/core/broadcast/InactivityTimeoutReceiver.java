package com.caldeto.tc2.core.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.view.BaseActivity;

import app.cache.CommonCache;
import analytics.AnalyticsHelper;

/**
 * Broadcast receiver for inactivity timeouts.
 */
public class InactivityTimeoutReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(final Context context, final Intent intent) {

        // While connected there is nothing to check, and no new alarm is scheduled either.
        if (CommonCache.getInstance().connected) {
            return;
        }

        long delayTimeout = DeviceUtils.getInactivityTimeout();
        long now = System.currentTimeMillis();
        long elapsedTime = now - BaseActivity.lastInteractionTime;

        // Example: a 600000 ms timeout with 450000 ms since the last interaction leaves 150000 ms,
        // so the alarm is set again for that span.
        long remainingTime = delayTimeout - elapsedTime;
        if (remainingTime > 1000L) {
            // Time is left before the timeout: schedule the check again.
            UIUtils.scheduleInactivityAlarm(remainingTime, context);
        } else {
            // At most a second is left: treat it like a timeout.
            AnalyticsHelper.trackEventWithCategory(context, "Logout",
                    "Exited",
                    "Time Out");
            UIUtils.clearPendingMessagesAndDelay(context, true, false);
        }
    }
}
