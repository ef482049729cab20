package app.events9;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import app.listener.AwarenessStatusListener;

/**
 * Publishes the outcome of the awareness events status call to the request's subscribers.
 */
public final class BaseRequestModelCallback extends BaseRequestCallback implements AwarenessStatusListener {

    public BaseRequestModelCallback(BaseRequestModel request) {
        super(request);
    }
}
