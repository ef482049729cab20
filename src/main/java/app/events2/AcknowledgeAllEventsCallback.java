/*
 * Relays the outcome of an acknowledge-all-events call to a listener. The RetryCallback base calls
 * one of three hooks. A plain message is wrapped in an Exception for the listener's onFailure, and
 * an ApiFailedException goes to its onError. Any reply yields an empty
 * AcknowledgeAllEventsResponse for onSuccess. Both failure paths tag the report with the request's
 * API key.
 */
package app.events2;

import com.caldeto.tc2.core.data.model.request.events.AcknowledgeAllEventsRequest;
import com.caldeto.tc2.core.data.model.response.events.AcknowledgeAllEventsResponse;

import app.callback2.RequestCallback;
import app.helper.BaseResponse;
import app.listener.AcknowledgeAllEventsListener;
import app.network.RetryCallback;
import apierror.ApiFailedException;

/**
 * A callback for acknowledging all events.
 */
public final class AcknowledgeAllEventsCallback extends RetryCallback {
    public final AcknowledgeAllEventsRequest request;
    public final RequestCallback listener;

    public AcknowledgeAllEventsCallback(int maxRetries, int[] retryStatusCodes,
                                        final AcknowledgeAllEventsListener listener,
                                        final AcknowledgeAllEventsRequest request) {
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
        // The cast throws ClassCastException when the reply is not a BaseResponse; nothing from
        // the reply reaches the listener.
        final BaseResponse baseResponse = (BaseResponse) object;

        final AcknowledgeAllEventsResponse response = new AcknowledgeAllEventsResponse();
        listener.onSuccess(response);
    }

    @Override
    public final void onFailure(final ApiFailedException apiFailedException) {
        listener.onError(request.getApiKey(), apiFailedException);
    }
}
