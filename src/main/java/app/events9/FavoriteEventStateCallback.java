package app.events9;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import app.listener.EventLockStateListener;

/**
 * Publishes the outcome of a favourite (lock) change of an event to the request's subscribers.
 */
public final class FavoriteEventStateCallback extends BaseRequestCallback implements EventLockStateListener {

    public FavoriteEventStateCallback(BaseRequestModel request) {
        super(request);
    }
}
