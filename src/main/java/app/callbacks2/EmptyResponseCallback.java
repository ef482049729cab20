/*
 * Acknowledges an AIO settings request: whatever the reply contains, success is reported as a
 * fixed DoorBellTypeResponse(5). Failures are routed to the caller with the request's API key.
 */
package app.callbacks2;

import java.util.Objects;

import app.callback2.RequestCallback;
import app.helper.BaseResponse;
import app.model.request.AioSettingsRequest;
import app.network.RetryCallback;
import app.streaming.callback.ResponseCallback;
import app.wifi.model.DoorBellTypeResponse;
import apierror.ApiFailedException;

public final class EmptyResponseCallback extends RetryCallback {
    public final RequestCallback callback;
    public final AioSettingsRequest request;

    public EmptyResponseCallback(int maxRetries, int[] retryCodes, ResponseCallback callback, AioSettingsRequest request) {
        super(maxRetries, retryCodes);
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onSuccess(Object response) {
        ((BaseResponse) response).getResultData();
        this.callback.onSuccess(new DoorBellTypeResponse(5));
    }

    @Override
    public void onMessage(String message) {
        this.callback.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public void onFailure(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        this.callback.onError(this.request.getApiKey(), apiFailedException);
    }
}
