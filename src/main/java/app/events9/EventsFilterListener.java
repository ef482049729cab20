package app.events9;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import app.listener.EventTypeFilterListener;

/**
 * Publishes the outcome of the event type filter call to the request's subscribers.
 */
public final class EventsFilterListener extends BaseRequestCallback implements EventTypeFilterListener {

    public EventsFilterListener(BaseRequestModel request) {
        super(request);
    }
}
