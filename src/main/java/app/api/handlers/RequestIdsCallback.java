/*
 * Extracts the registration status from a DeviceDetails reply and hands only that value to the
 * listener. Messages and API exceptions are reported with the toggle request's api key, and the
 * retry settings go to the base.
 */
package app.api.handlers;

import apierror.ApiFailedException;
import app.streaming.callback.ResponseCallback;
import app.camera.model.DeviceDetails;
import app.network.RetryCallback;
import app.request6.DeviceToggleRequest;

public final class RequestIdsCallback extends RetryCallback {

    public final ResponseCallback listener;
    public final DeviceToggleRequest source;

    public RequestIdsCallback(int maxRetries, int[] retryCodes, ResponseCallback responseCallback, DeviceToggleRequest deviceToggleRequest) {
        super(maxRetries, retryCodes);
        this.listener = responseCallback;
        this.source = deviceToggleRequest;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.source.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object response) {
        // A null payload throws NullPointerException and another type throws ClassCastException,
        // in both cases before the listener is called.
        this.listener.onSuccess(((DeviceDetails) response).getRegistrationStatus());
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        this.listener.onError(this.source.getApiKey(), apiFailedException);
    }
}
