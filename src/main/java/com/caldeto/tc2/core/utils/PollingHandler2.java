/*
 * Repeats API requests on a fixed timer for one fragment, using Handler messages. schedulePoll
 * wraps a request and its interval in a PollingDataHolder, adds it to a set, and posts an empty
 * message whose what value is that holder's index. handleMessage finds the holder at that
 * position, sends its request through RequestManager with the fragment and the shared callback,
 * then posts the same what value again, so each poll repeats until its messages are removed. There
 * is only one callback field, and each schedulePoll call replaces it, so every poll reports to the
 * handler passed most recently.
 */
package com.caldeto.tc2.core.utils;

import android.os.Handler;
import android.os.Message;
import android.util.ArraySet;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.PollingDataHolder;
import com.caldeto.tc2.core.view.BaseFragment;

import java.util.Iterator;
import java.util.Objects;

import request.dispatch.RequestHandler;
import app.subscription.RequestManager;

public final class PollingHandler2 extends Handler {

    public final BaseFragment fragment;
    public ArraySet<PollingDataHolder> pendingRequests;
    /**
     * Shared by all scheduled polls, and replaced on each schedulePoll call.
     */
    public RequestHandler callback;

    /**
     * The no-Looper Handler constructor binds to the Looper of the thread that builds this object,
     * so messages are handled on that thread.
     */
    public PollingHandler2(BaseFragment baseFragment) {
        fragment = baseFragment;
    }

    public final void schedulePoll(BaseRequestModel baseRequestModel, RequestHandler requestHandler, long j) {
        baseRequestModel.getApiKey();
        if (pendingRequests == null) {
            pendingRequests = new ArraySet<>();
        }
        PollingDataHolder dataHolder = new PollingDataHolder();
        callback = requestHandler;
        dataHolder.setRequest(baseRequestModel);
        dataHolder.setTimeout(j);
        // A message is posted only when add reports a new element; if an equal holder is already
        // in the set, nothing new is scheduled, although the callback has already been replaced.
        if (pendingRequests.add(dataHolder)) {
            // The message's what value is the holder's index, and the delay is its timeout; for
            // example, index 0 with a timeout of 30000 sends message 0 after 30 s.
            sendEmptyMessageDelayed(pendingRequests.indexOf(dataHolder), dataHolder.getTimeout());
        }
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        if (pendingRequests != null) {
            Iterator<PollingDataHolder> it = pendingRequests.iterator();
            PollingDataHolder pollingDataHolder = null;
            int i = 0;
            // Walks the set in iteration order, counting positions until it reaches what; if what
            // is past the end, no holder is found and that message chain stops.
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                PollingDataHolder next = it.next();
                if (i == what) {
                    pollingDataHolder = next;
                    break;
                }
                i++;
            }
            if (pollingDataHolder != null) {
                Objects.toString(pollingDataHolder.getRequest());
                Objects.toString(fragment);
                RequestManager.INSTANCE.makeRequest(pollingDataHolder.getRequest(), callback, fragment, true, false);
                // Re-posting with the same what value and timeout makes the same request go out
                // again every timeout milliseconds.
                sendEmptyMessageDelayed(what, pollingDataHolder.getTimeout());
            }
        }
    }
}
