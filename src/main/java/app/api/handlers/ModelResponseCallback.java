package app.api.handlers;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import apierror.ApiFailedException;
import com.google.gson.JsonObject;
import callback.RetryCallback;
import app.streaming.callback.ResponseCallback;
import app.camera.model.UnicornTransactionResponse;

import java.util.Objects;

/**
 * Forwards a transaction result. The api key comes from the request for success, message and
 * failure alike.
 */
public final class ModelResponseCallback extends RetryCallback {

    public final BaseRequestModel request;
    public final ResponseCallback listener;

    public ModelResponseCallback(int i, ResponseCallback responseCallback, BaseRequestModel baseRequestModel) {
        super(i);
        this.request = baseRequestModel;
        this.listener = responseCallback;
    }

    @Override
    public final void onMessage(String str) {
        ResponseCallback responseCallback = this.listener;
        responseCallback.onFailure(this.request.getApiKey(), new Exception(str));
    }

    @Override
    public final void onSuccess(Object obj) {
        UnicornTransactionResponse unicornTransactionResponse = (UnicornTransactionResponse) obj;
        // A null payload is replaced with an empty transaction response, so the listener never
        // receives null here.
        if (unicornTransactionResponse == null) {
            unicornTransactionResponse = new UnicornTransactionResponse("", new JsonObject());
        }
        // The key is set on the fallback too. Every success therefore carries the request's api
        // key.
        unicornTransactionResponse.setApiKey(this.request.getApiKey());
        this.listener.onSuccess(unicornTransactionResponse);
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        ResponseCallback responseCallback = this.listener;
        responseCallback.onError(this.request.getApiKey(), apiFailedException);
    }
}
