package callbacks;

import java.util.Objects;

import apierror.ApiFailedException;
import app.network.RetryCallback;
import app.streaming.callback.ResponseCallback;
import camera.response.EmptyResponse;
import requests.PartnerCameraRemoveRequest;

/**
 * Answer of a partner camera removal (key 81): any successful reply is reported as an
 * EmptyResponse. Failures are keyed by the request's api key: text goes to onFailure and
 * ApiFailedException goes to onError.
 */
public final class PartnerCameraRemoveCallback extends RetryCallback {

    public final ResponseCallback listener;
    public final PartnerCameraRemoveRequest request;

    public PartnerCameraRemoveCallback(int maxRetries, int[] retryCodes, ResponseCallback listener,
                                       PartnerCameraRemoveRequest request) {
        super(maxRetries, retryCodes);
        this.listener = listener;
        this.request = request;
    }

    @Override
    public final void onSuccess(Object result) {
        listener.onSuccess(new EmptyResponse());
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
