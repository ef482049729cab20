/*
 * The periodic task behind SessionMonitor's polling. On each run it either shuts polling down or
 * reschedules itself and sends a token refresh request with the monitor as subscriber. It shuts
 * down when the inactive duration reaches 120000 or no session id is cached. Before a refresh it
 * restores the environment if either API URL is missing, so the request has URLs to use.
 */
package network;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.caldeto.tc2.core.utils.AppContextHolder;
import com.caldeto.tc2.core.utils.PreferenceHelper;
import com.caldeto.tc2.core.utils.UIUtils;

import app.cache.CommonCache;
import lifecycle.ActivityLifecycleTracker;
import app.subscription.RequestManager;
import app.util.AppHelper;
import app.requests.RefreshTokenRequest;

public final class PollRunnable implements Runnable {
    public final SessionMonitor monitor;

    public PollRunnable(SessionMonitor sessionMonitor) {
        this.monitor = sessionMonitor;
    }

    @Override
    public final void run() {
        SessionMonitor sessionMonitor = this.monitor;

        ActivityLifecycleTracker.getInactiveDuration();
        ActivityLifecycleTracker.getInactiveDuration();
        // The value compared below comes from the third call.
        long inactiveDuration = ActivityLifecycleTracker.getInactiveDuration();

        AppContextHolder holder = AppContextHolder.INSTANCE;

        // stop polling once the app has been inactive too long or there is no session
        if (inactiveDuration >= 120000L || CommonCache.getInstance().sessionId == null) {
            // The shutdown nulls the handler and thread, so the next schedulePoll call builds a
            // fresh thread instead of using one that has quit.
            Handler handler = sessionMonitor.handler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(sessionMonitor.pollTask);
                sessionMonitor.handler = null;
            }
            HandlerThread handlerThread = sessionMonitor.handlerThread;
            if (handlerThread != null) {
                handlerThread.quit();
                sessionMonitor.handlerThread = null;
            }
            UIUtils.clearPendingMessagesAndDelay(holder.getContext(), true, false);
            return;
        }
        // Either URL missing resets the environment from the stored one (1003, prod, when none)
        // before the request goes out.
        if (AppHelper.authApiUrl == null || AppHelper.resourceApiUrl == null) {
            Context context = holder.getContext();
            int defaultEnv = PreferenceHelper.getIntPref(context, "default_env");
            AppHelper.setEnvironment(defaultEnv == 0 ? 1003 : defaultEnv, context);
        }
        // The next poll is scheduled before the refresh request is sent, so polling continues
        // whether or not the refresh succeeds.
        sessionMonitor.schedulePoll();
        RequestManager.INSTANCE.makeRequest(new RefreshTokenRequest(), ApiRequestHandler.getInstance(), sessionMonitor);
    }
}
