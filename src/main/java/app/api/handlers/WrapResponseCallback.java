/*
 * Wraps a UnicornFiltersRestResponse reply in a new UnicornFiltersResponse, whose constructor does
 * the conversion, and passes it to the listener. Messages and API exceptions are reported with the
 * BaseRequestModel's api key, and only the maximum retry count is given to the base.
 */
package app.api.handlers;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import apierror.ApiFailedException;
import callback.RetryCallback;
import app.streaming.callback.ResponseCallback;
import app.camera.model.UnicornFiltersResponse;
import app.camera.model.UnicornFiltersRestResponse;

import java.util.Objects;

public final class WrapResponseCallback extends RetryCallback
{
    public final ResponseCallback listener;
    public final BaseRequestModel request;

    public WrapResponseCallback(int maxRetries, ResponseCallback responseCallback, BaseRequestModel baseRequestModel) {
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
        // A payload of another type throws ClassCastException here. A null payload passes the cast
        // and is handed to the constructor as null.
        UnicornFiltersResponse unicornFiltersResponse = new UnicornFiltersResponse(((UnicornFiltersRestResponse) response));
        this.listener.onSuccess(unicornFiltersResponse);
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        this.listener.onError(this.request.getApiKey(), apiFailedException);
    }
}
