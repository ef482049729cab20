/*
 * A process-wide singleton that drives the token refresh polling and receives subscription
 * results. schedulePoll starts a dedicated HandlerThread on first use and posts pollTask after
 * 100000 ms. PollRunnable calls schedulePoll again on each run, so polling repeats until a run or
 * onLogout tears down the handler and thread. Of the result callbacks, only a response with api
 * key 23 acts, by starting a logger thread. onError always returns false.
 */
package network;

import android.os.Handler;
import android.os.HandlerThread;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.utils.AppContextHolder;
import com.caldeto.tc2.core.utils.UIUtils;

import apierror.ApiFailedException;
import app.subscription.SubscriptionCallback;

import java.util.Objects;

public final class SessionMonitor implements SubscriptionCallback {
    public static final SessionMonitor instance = new SessionMonitor();
    /**
     * Built with this instance, so each poll reschedules and stops this same monitor.
     */
    public final PollRunnable pollTask = new PollRunnable(this);
    public final String tag = SessionMonitor.class.getName();
    /**
     * handler and handlerThread are null while polling is stopped; schedulePoll treats a null
     * handler as the signal to build both.
     */
    public Handler handler;
    public HandlerThread handlerThread;

    public static SessionMonitor getInstance() {
        return instance;
    }

    /** Sign-out stops the polling: the handler's pending poll is dropped and its thread quits. */
    public final void onLogout() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(this.pollTask);
            this.handler = null;
        }
        if (this.handlerThread != null) {
            this.handlerThread.quit();
            this.handlerThread = null;
        }
    }

    @Override
    public final void onResponse(BaseResponseModel response) {
        if (response.getApiKey() == 23) {
            AppContextHolder holder = AppContextHolder.INSTANCE;
            UIUtils.startLoggerThread(holder.getContext());
        }
    }

    @Override
    public final void onResult(int apiKey, ApiFailedException error) {
        if (apiKey == 23) {
            Objects.toString(error);
        }
    }

    @Override
    public final boolean onError(int apiKey, Exception error) {
        if (apiKey == 23) {
            Objects.toString(error);
        }
        return false;
    }

    @Override
    public final void onSubscribed(int apiKey) {
    }

    public final void schedulePoll() {
        if (this.handler == null) {
            HandlerThread thread = new HandlerThread("MyHandlerThread");
            this.handlerThread = thread;
            thread.start();
            this.handler = new Handler(this.handlerThread.getLooper());
        }
        // Removing first leaves at most one pending poll, so repeated calls push the next run back
        // instead of stacking runs.
        this.handler.removeCallbacks(this.pollTask);
        // 100000 ms is 100 seconds between runs.
        this.handler.postDelayed(this.pollTask, 100000L);
    }
}
