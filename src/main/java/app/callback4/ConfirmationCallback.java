/*
 * Adapts the outcome of a retrying network call to a RequestCallback. A success becomes an enabled
 * FlagResponse for the configured subscription. Transport failures and server messages are
 * reported against the request's API key.
 */
package app.callback4;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import java.util.Objects;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import devicetoken.FlagResponse;
import app.network.RetryCallback;
import app.push.ConfigRequest;

public final class ConfirmationCallback extends RetryCallback {
    public final RequestCallback listener;
    public final BaseRequestModel request;
    public final ConfigRequest config;

    public ConfirmationCallback(int maxRetries, int[] retryHttpCodes, RequestCallback listener, BaseRequestModel request, ConfigRequest config) {
        super(maxRetries, retryHttpCodes);
        this.listener = listener;
        this.request = request;
        this.config = config;
    }

    @Override
    public void onSuccess(Object response) {
        // The response body is not read: any success reports the flag for config.subscription as
        // enabled.
        FlagResponse configResponse = new FlagResponse(config.subscription);
        configResponse.enabled = true;
        listener.onSuccess(configResponse);
    }

    @Override
    public void onFailure(ApiFailedException exp) {
        Objects.toString(exp);
        listener.onError(request.getApiKey(), exp);
    }

    @Override
    public void onMessage(String response) {
        listener.onFailure(request.getApiKey(), new Exception(response));
    }
}
