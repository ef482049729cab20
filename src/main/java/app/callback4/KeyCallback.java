/*
 * Wraps the data of a successful KeyResponse in a new KeyData and passes it to the listener.
 * Transport errors go to onError, and server messages go to onFailure as an Exception carrying the
 * message text.
 */
package app.callback4;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.network.RetryCallback;
import com.caldeto.tc2.core.data.model.BaseRequestModel;
import app.response.KeyData;
import app.response.KeyResponse;

public final class KeyCallback extends RetryCallback {
    public final RequestCallback listener;
    public final BaseRequestModel source;

    /**
     * Errors and failures are keyed by the
     * source request's API key.
     */
    public KeyCallback(int maxRetries, int[] retryHttpCodes, RequestCallback listener, BaseRequestModel source) {
        super(maxRetries, retryHttpCodes);
        this.listener = listener;
        this.source = source;
    }

    @Override
    public void onSuccess(Object response) {
        // The response must be a KeyResponse; any other type throws ClassCastException here rather
        // than reaching the listener.
        KeyData keyData = new KeyData(((KeyResponse) response).getData());
        listener.onSuccess(keyData);
    }

    @Override
    public void onFailure(ApiFailedException exp) {
        listener.onError(source.getApiKey(), exp);
    }

    @Override
    public void onMessage(String response) {
        listener.onFailure(source.getApiKey(), new Exception(response));
    }
}
