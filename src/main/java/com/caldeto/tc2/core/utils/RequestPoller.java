package com.caldeto.tc2.core.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.ArraySet;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.PollingDataHolder;

import app.subscription.RequestManager;
import app.subscription.SubscriptionCallback;
import request.dispatch.RequestHandler;

/**
 * Sends a fragment's requests on the main looper: once after a delay (schedulePoll), or again and
 * again for each polled request, whose message code is its position in pendingRequests and which is
 * sent anew every holder.timeout milliseconds until cancelled. Responses go to callback.
 */
public final class RequestPoller extends Handler {

    public final SubscriptionCallback callback;
    public ArraySet<PollingDataHolder> pendingRequests;
    public RequestHandler executor;

    public RequestPoller(SubscriptionCallback callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    /** Sends the request through the handler after delayMillis; nothing without a handler. */
    public void schedulePoll(BaseRequestModel request, RequestHandler handler, long delayMillis) {
        if (handler != null) {
            postDelayed(() -> RequestManager.makeRequest(request, handler, callback, true), delayMillis);
        }
    }

    @Override
    public void handleMessage(Message message) {
        ArraySet<PollingDataHolder> requests = pendingRequests;
        if (requests == null || executor == null || message.what < 0 || message.what >= requests.size()) {
            return;
        }
        PollingDataHolder holder = requests.valueAt(message.what);
        RequestManager.makeRequest(holder.request, executor, callback, true);
        sendEmptyMessageDelayed(message.what, holder.timeout);
    }
}
