/*
 * Answers every success with a new ModeResponse built from the constant 1, ignoring the payload.
 * Messages and API exceptions go to the listener under the request's api key.
 */
package app.api.handlers;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import apierror.ApiFailedException;
import app.streaming.callback.ResponseCallback;
import app.network.RetryCallback;
import camera.response.ModeResponse;

public final class SimpleResponseCallback extends RetryCallback
{
    public final ResponseCallback listener;
    public final BaseRequestModel request;

    /**
     * The retry codes are varargs, so leaving them out passes an empty array to the base.
     */
    public SimpleResponseCallback(int maxRetries, ResponseCallback responseCallback, BaseRequestModel baseRequestModel, int... retryCodes) {
        super(maxRetries, retryCodes);
        this.listener = responseCallback;
        this.request = baseRequestModel;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object response) {
        this.listener.onSuccess(new ModeResponse(1));
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        this.listener.onError(this.request.getApiKey(), apiFailedException);
    }
}
