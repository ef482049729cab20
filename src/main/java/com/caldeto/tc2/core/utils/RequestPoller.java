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
 * Sends a fragment's requests on the main looper again and again: each polled request's message code
 * is its position in pendingRequests, and it is sent anew every holder.timeout milliseconds until
 * cancelled. Responses go to callback.
 */
public final class RequestPoller extends Handler {

    public final SubscriptionCallback callback;
    public ArraySet<PollingDataHolder> pendingRequests;
    public RequestHandler executor;

    public RequestPoller(SubscriptionCallback callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    /** Polls the request through the handler: now, then every intervalMillis; nothing without a handler. */
    public void schedulePoll(BaseRequestModel request, RequestHandler handler, long intervalMillis) {
        if (handler != null) {
            if (pendingRequests == null) {
                pendingRequests = new ArraySet<>();
            }
            PollingDataHolder holder = new PollingDataHolder();
            holder.request = request;
            holder.timeout = intervalMillis;
            executor = handler;
            pendingRequests.add(holder);
            sendEmptyMessage(pendingRequests.indexOf(holder));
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
