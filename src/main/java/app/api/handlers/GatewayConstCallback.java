/*
 * Answers every successful call with a new DoorBellTypeResponse built from the constant 6, never
 * reading the server payload. Text messages and API exceptions go to the listener's onFailure and
 * onError, keyed by the BaseRequestModel's api key. Only the maximum retry count reaches the base
 * class.
 */
package app.api.handlers;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import apierror.ApiFailedException;
import callback.RetryCallback;
import app.streaming.callback.ResponseCallback;
import app.wifi.model.DoorBellTypeResponse;

import java.util.Objects;

public final class GatewayConstCallback extends RetryCallback {

    public final ResponseCallback listener;
    public final BaseRequestModel request;

    public GatewayConstCallback(int maxRetries, ResponseCallback responseCallback, BaseRequestModel baseRequestModel) {
        super(maxRetries);
        this.listener = responseCallback;
        this.request = baseRequestModel;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object result) {
        // A fresh response is built on each call, so a listener that keeps or changes it does not
        // affect other calls.
        DoorBellTypeResponse response = new DoorBellTypeResponse(6);
        this.listener.onSuccess(response);
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        this.listener.onError(this.request.getApiKey(), apiFailedException);
    }
}
