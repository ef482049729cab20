/*
 * Adapts the result of an EmptyRequest to a RequestCallback. The successful body is wrapped whole
 * rather than unpacked, and messages and API errors are reported with the request's API key
 * through onFailure and onError respectively.
 */
package app.network.callbacks;

import app.network.RetryCallback;
import app.callback2.RequestCallback;
import app.helper.BaseResponse;
import app.request3.EmptyRequest;
import app.homecard.ConcurrentMapCallback;
import apierror.ApiFailedException;
import com.caldeto.tc2.home.data.model.response.WrappedResponse;

public final class ConfigCallback extends RetryCallback {
    public final RequestCallback listener;
    public final EmptyRequest request;

    public ConfigCallback(int maxRetries, int[] retryCodes, ConcurrentMapCallback listener, EmptyRequest request) {
        super(maxRetries, retryCodes);
        this.listener = listener;
        this.request = request;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object response) {
        this.listener.onSuccess(new WrappedResponse((BaseResponse) response));
    }

    @Override
    public final void onFailure(ApiFailedException e) {
        this.listener.onError(this.request.getApiKey(), e);
    }
}
