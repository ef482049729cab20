package app.events9;

import com.caldeto.tc2.core.data.model.request.events.EventRequest;

/**
 * Publishes a page of the event history (keys 1001 and 1025) to the request's subscribers.
 */
public final class EventRequestCallback extends BaseRequestCallback {

    public EventRequestCallback(EventRequest request) {
        super(request);
    }
}
