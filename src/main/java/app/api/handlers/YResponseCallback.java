package app.api.handlers;

import java.util.Objects;

import apierror.ApiFailedException;
import app.model.request.UserNameRequest;
import app.network.RetryCallback;
import app.streaming.callback.ResponseCallback;
import camera.response.ActivationStatusResponse;
import camera.response.CodeResponse;

/**
 * Answer of a partner camera activation status check (key 83): the status code is handed on as a
 * CodeResponse. Failures are keyed by the request's api key: text goes to onFailure and
 * ApiFailedException goes to onError.
 */
public final class YResponseCallback extends RetryCallback {

    public final ResponseCallback listener;
    public final UserNameRequest request;

    public YResponseCallback(int maxRetries, int[] retryCodes, ResponseCallback listener, UserNameRequest request) {
        super(maxRetries, retryCodes);
        this.listener = listener;
        this.request = request;
    }

    @Override
    public final void onSuccess(Object result) {
        ActivationStatusResponse response = (ActivationStatusResponse) result;
        listener.onSuccess(new CodeResponse(response.getActivationStatus()));
    }

    @Override
    public final void onMessage(String message) {
        listener.onFailure(request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        listener.onError(request.getApiKey(), apiFailedException);
    }
}
