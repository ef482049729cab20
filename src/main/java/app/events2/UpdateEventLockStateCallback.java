/*
 * Relays the outcome of an event lock state update to a listener. The retry status codes come last
 * as varargs, so callers may list them inline or pass none. A text message becomes an Exception
 * for the listener's onFailure, and an ApiFailedException goes to onError. Any reply yields an
 * empty UpdateEventRecordLockStateResponse for onSuccess.
 */
package app.events2;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.response.events.UpdateEventRecordLockStateResponse;

import app.callback2.RequestCallback;
import app.helper.BaseResponse;
import app.listener.EventLockStateListener;
import app.network.RetryCallback;
import apierror.ApiFailedException;

/**
 * A callback for updating the lock state of event records.
 */
public final class UpdateEventLockStateCallback extends RetryCallback {

    public final BaseRequestModel request;
    public final RequestCallback listener;

    public UpdateEventLockStateCallback(int maxRetries, final EventLockStateListener listener,
                                        final BaseRequestModel request,
                                        int... retryStatusCodes) {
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
        // The cast throws ClassCastException for a reply that is not a BaseResponse; the reply's
        // contents are not forwarded.
        final BaseResponse baseResponse = (BaseResponse) object;
        final UpdateEventRecordLockStateResponse response = new UpdateEventRecordLockStateResponse();
        listener.onSuccess(response);
    }

    @Override
    public final void onFailure(final ApiFailedException apiFailedException) {
        listener.onError(request.getApiKey(), apiFailedException);
    }

}
