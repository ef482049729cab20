/*
 * Turns the awareness summary from a home info call into a StatusResponse for a listener. The
 * RetryCallback base picks the hook. A text message becomes an Exception for the listener's
 * onFailure, and an ApiFailedException goes to onError, both tagged with the request's API key. A
 * reply is mapped for onSuccess.
 */
package app.events2;

import com.caldeto.tc2.home.data.model.response.AwarenessEventResponse;

import app.callback2.RequestCallback;
import app.listener.AwarenessStatusListener;
import app.network.RetryCallback;
import app.request3.TimestampRequest;
import app.status.StatusResponse;
import apierror.ApiFailedException;

/**
 * A callback that turns an awareness event response into a status response.
 */
public final class HomeInfoCallback extends RetryCallback {
    public final TimestampRequest request;
    public final RequestCallback listener;

    public HomeInfoCallback(int maxRetries, int[] retryStatusCodes,
                            final AwarenessStatusListener listener,
                            final TimestampRequest request) {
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
        final AwarenessEventResponse response = (AwarenessEventResponse) object;
        final StatusResponse statusResponse = new StatusResponse();
        // The unacknowledged count goes into retryCount and the unacknowledged flag into enabled;
        // if getAwarenessEvent returns null, a NullPointerException is thrown here.
        statusResponse.retryCount = response.getAwarenessEvent().getUnacknowledgedCount();
        statusResponse.enabled = response.getAwarenessEvent().getUnacknowledged();
        listener.onSuccess(statusResponse);
    }

    @Override
    public final void onFailure(final ApiFailedException apiFailedException) {
        listener.onError(request.getApiKey(), apiFailedException);
    }
}
