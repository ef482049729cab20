package app.api.handlers;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import apierror.ApiFailedException;
import callback.RetryCallback;
import app.streaming.callback.ResponseCallback;
import app.camera.model.GetAllEventsResponse;
import app.camera.model.UnicornGetAllEventsRestResponse;

import java.util.Objects;

/**
 * Forwards an all-events result. A text message becomes an Exception for onFailure, and
 * ApiFailedException goes to onError, both under the request's api key.
 */
public final class ResultUnwrapCallback extends RetryCallback {

    public final ResponseCallback listener;
    public final BaseRequestModel request;

    public ResultUnwrapCallback(int i, ResponseCallback responseCallback, BaseRequestModel baseRequestModel) {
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
        // The REST model is converted before delivery. A null payload throws NullPointerException,
        // and any other type throws ClassCastException.
        GetAllEventsResponse unicornFiltersResponse = ((UnicornGetAllEventsRestResponse) obj).toResponse();
        this.listener.onSuccess(unicornFiltersResponse);
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        ResponseCallback responseCallback = this.listener;
        responseCallback.onError(this.request.getApiKey(), apiFailedException);
    }
}
