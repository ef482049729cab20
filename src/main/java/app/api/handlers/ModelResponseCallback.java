/*
 * Delivers a UnicornTransactionResponse to the listener after stamping it with the request's api
 * key, tying the reply to its request. A missing payload is replaced with an empty response, so
 * onSuccess never passes null on. Messages and API exceptions are reported under the same api key.
 */
package app.api.handlers;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import apierror.ApiFailedException;
import com.google.gson.JsonObject;
import callback.RetryCallback;
import app.streaming.callback.ResponseCallback;
import app.camera.model.UnicornTransactionResponse;

import java.util.Objects;

public final class ModelResponseCallback extends RetryCallback {

    public final BaseRequestModel request;
    public final ResponseCallback listener;

    public ModelResponseCallback(int maxRetries, ResponseCallback responseCallback, BaseRequestModel baseRequestModel) {
        super(maxRetries);
        this.request = baseRequestModel;
        this.listener = responseCallback;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object response) {
        UnicornTransactionResponse unicornTransactionResponse = (UnicornTransactionResponse) response;
        // The default has an empty transaction id and an empty JSON object. It exists so the api
        // key can still be set below instead of failing on null.
        if (unicornTransactionResponse == null) {
            unicornTransactionResponse = new UnicornTransactionResponse("", new JsonObject());
        }
        unicornTransactionResponse.setApiKey(this.request.getApiKey());
        this.listener.onSuccess(unicornTransactionResponse);
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        this.listener.onError(this.request.getApiKey(), apiFailedException);
    }
}
