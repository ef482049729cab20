package app.events9;

import com.caldeto.tc2.core.data.model.request.events.EventRequest;

/**
 * Publishes the events fetched under key 1005 to the request's subscribers.
 */
public final class EventRequestPublisher extends BaseRequestCallback {

    public EventRequestPublisher(EventRequest request) {
        super(request);
    }
}
