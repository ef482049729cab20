package app.api.handlers;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import apierror.ApiFailedException;
import callback.RetryCallback;
import app.streaming.callback.ResponseCallback;
import app.wifi.model.DoorBellTypeResponse;

import java.util.Objects;

/**
 * Reports a doorbell-type request. Failures are keyed by the request's api key: text goes to
 * onFailure and ApiFailedException goes to onError.
 */
public final class GatewayConstCallback extends RetryCallback {

    public final ResponseCallback listener;
    public final BaseRequestModel request;

    public GatewayConstCallback(int i, ResponseCallback responseCallback, BaseRequestModel baseRequestModel) {
        super(i);
        this.listener = responseCallback;
        this.request = baseRequestModel;
    }

    @Override
    public final void onMessage(String str) {
        ResponseCallback responseCallback = this.listener;
        responseCallback.onFailure(this.request.getApiKey(), new Exception(str));
    }

    @Override
    public final void onSuccess(Object obj) {
        // The payload is ignored. Every success yields a DoorBellTypeResponse with the fixed value
        // 6.
        DoorBellTypeResponse response = new DoorBellTypeResponse(6);
        this.listener.onSuccess(response);
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        ResponseCallback responseCallback = this.listener;
        responseCallback.onError(this.request.getApiKey(), apiFailedException);
    }
}
