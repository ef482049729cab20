/*
 * Passes a SessionDetailsResponse through SessionParser.toSessionResponse and hands the result to
 * a RequestCallback; messages and failures go out with the request's API key.
 */
package app.auth;

import app.callback2.RequestCallback;
import app.network.RetryCallback;
import apierror.ApiFailedException;
import com.caldeto.tc2.core.data.model.BaseRequestModel;
import responses.misc.SessionDetailsResponse;

public final class SessionDetailsCallback extends RetryCallback {
    public final RequestCallback callback;
    public final BaseRequestModel request;

    public SessionDetailsCallback(int times, int[] errorCodes, RequestCallback callback, BaseRequestModel request) {
        super(times, errorCodes);
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final void onMessage(String message) {
        callback.onFailure(request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object response) {
        SessionDetailsResponse session = (SessionDetailsResponse) response;
        // A parse failure thrown as ApiFailedException goes to onError, the same path a transport
        // failure takes, so the caller handles both alike.
        try {
            callback.onSuccess(SessionParser.toSessionResponse(session));
        } catch (ApiFailedException e) {
            callback.onError(request.getApiKey(), e);
        }
    }

    @Override
    public final void onFailure(ApiFailedException e) {
        callback.onError(request.getApiKey(), e);
    }
}
