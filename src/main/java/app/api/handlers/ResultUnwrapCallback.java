/*
 * Unwraps an events REST reply by calling its toResponse method and passes the result to the
 * listener. Messages and API exceptions are reported with the BaseRequestModel's api key, and only
 * the maximum retry count reaches the base.
 */
package app.api.handlers;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import apierror.ApiFailedException;
import callback.RetryCallback;
import app.streaming.callback.ResponseCallback;
import app.camera.model.UnicornGetAllEventsRestResponse;

import java.util.Objects;

public final class ResultUnwrapCallback extends RetryCallback {

    public final ResponseCallback listener;
    public final BaseRequestModel request;

    public ResultUnwrapCallback(int maxRetries, ResponseCallback responseCallback, BaseRequestModel baseRequestModel) {
        super(maxRetries);
        this.listener = responseCallback;
        this.request = baseRequestModel;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object response) {
        // Whatever toResponse returns is forwarded as is. A null payload throws
        // NullPointerException and another type throws ClassCastException.
        this.listener.onSuccess(((UnicornGetAllEventsRestResponse) response).toResponse());
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        this.listener.onError(this.request.getApiKey(), apiFailedException);
    }
}
