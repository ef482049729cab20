/*
 * Adapts a retrying network callback to a ResponseCallback listener for an activation-status
 * request. On success, the payload's activation status is re-wrapped as a CodeResponse and
 * delivered. Plain messages become listener failures and API exceptions become listener errors,
 * both tagged with the request's api key. The retry count and retryable codes go straight to the
 * RetryCallback base.
 */
package app.api.handlers;

import apierror.ApiFailedException;
import app.model.request.UserNameRequest;
import app.streaming.callback.ResponseCallback;
import app.network.RetryCallback;
import camera.response.ActivationStatusResponse;
import camera.response.CodeResponse;

public final class ActivationStatusCallback extends RetryCallback {

    public final ResponseCallback listener;
    public final UserNameRequest source;

    public ActivationStatusCallback(int maxRetries, int[] retryCodes, ResponseCallback responseCallback, UserNameRequest userNameRequest) {
        super(maxRetries, retryCodes);
        this.listener = responseCallback;
        this.source = userNameRequest;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.source.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object response) {
        // A payload of another type throws ClassCastException here. A null payload passes the cast
        // but throws NullPointerException on the next line, before the listener is told.
        ActivationStatusResponse activationStatusResponse = (ActivationStatusResponse) response;
        CodeResponse codeResponse = new CodeResponse(activationStatusResponse.getActivationStatus());
        this.listener.onSuccess(codeResponse);
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        this.listener.onError(this.source.getApiKey(), apiFailedException);
    }
}
