/*
 * Relays the outcome of marking an awareness event as viewed to a listener. A text message becomes
 * an Exception for the listener's onFailure, and an ApiFailedException goes to onError, both
 * tagged with the request's API key. On a reply the listener gets a ViewAwarenessEventResponse.
 */
package app.events2;

import com.caldeto.tc2.core.data.model.request.events.ViewAwarenessEventRequest;
import com.caldeto.tc2.core.data.model.response.events.ViewAwarenessEventResponse;

import app.callback2.RequestCallback;
import app.helper.BaseResponse;
import app.listener.ViewAwarenessEventListener;
import app.network.RetryCallback;
import apierror.ApiFailedException;

/**
 * A callback for the view awareness event request.
 */
public final class ViewAwarenessEventCallback extends RetryCallback {

    public final ViewAwarenessEventRequest request;
    public final RequestCallback listener;

    public ViewAwarenessEventCallback(int maxRetries, int[] retryStatusCodes,
                                      final ViewAwarenessEventListener listener,
                                      final ViewAwarenessEventRequest request) {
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
        final BaseResponse baseResponse = (BaseResponse) object;

        // The event record ID comes from the request, not the reply, so the listener learns which
        // record the call was made for.
        final ViewAwarenessEventResponse response = new ViewAwarenessEventResponse(request.getEventRecordId());

        listener.onSuccess(response);
    }

    @Override
    public final void onFailure(final ApiFailedException apiFailedException) {
        listener.onError(request.getApiKey(), apiFailedException);
    }
}
