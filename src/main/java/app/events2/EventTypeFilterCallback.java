/*
 * Relays the outcome of an event type filter request to a listener. The RetryCallback base calls
 * one of three hooks. A text message becomes an Exception for the listener's onFailure, and an
 * ApiFailedException goes to onError. A reply has its filter list copied into a fresh
 * EventTypeFilterResponse for onSuccess. Failures carry the request's API key so the listener can
 * tell requests apart.
 */
package app.events2;

import com.caldeto.tc2.core.data.model.request.events.EventTypeFilterRequest;
import com.caldeto.tc2.core.data.model.response.events.EventTypeFilterResponse;

import java.util.Objects;

import app.callback2.RequestCallback;
import app.listener.EventTypeFilterListener;
import app.network.RetryCallback;
import apierror.ApiFailedException;

/**
 * A callback for requesting event type filter list.
 */
public final class EventTypeFilterCallback extends RetryCallback {

    public final EventTypeFilterRequest request;
    public final RequestCallback listener;

    public EventTypeFilterCallback(int maxRetries, int[] retryStatusCodes,
                                   final EventTypeFilterListener listener,
                                   final EventTypeFilterRequest request) {
        super(maxRetries, retryStatusCodes);
        this.listener = listener;
        this.request = request;
    }

    @Override
    public final void onMessage(final String message) {
        listener.onFailure(request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(final Object object) {
        final EventTypeFilterResponse2 eventTypeFilterResponse2 = (EventTypeFilterResponse2) object;
        Objects.toString(eventTypeFilterResponse2);
        EventTypeFilterResponse response = new EventTypeFilterResponse();
        // The filter list is handed over by reference from the reply into the response.
        response.setEventTypeFilterArrayList(eventTypeFilterResponse2.getEventTypeFilters());
        listener.onSuccess(response);
    }

    @Override
    public final void onFailure(final ApiFailedException apiFailedException) {
        listener.onError(request.getApiKey(), apiFailedException);
    }
}
