/*
 * Fits into the retry flow by passing the retry count and codes to RetryCallback, and its success
 * path turns the raw body into the response type the clear-bypass listener expects.
 */
package app.network.callbacks;

import app.network.RetryCallback;
import app.callback2.RequestCallback;
import app.helper.BaseResponse;
import app.request3.ClearBypassRequest;
import app.homecard.SortedMapCallback;
import apierror.ApiFailedException;
import com.caldeto.tc2.home.data.model.response.ClearBypassResponse;

/**
 * Forwards ClearBypassRequest results to a RequestCallback. Both onMessage and onFailure tag the
 * outcome with the request's API key.
 */
public final class SystemInfoCallback extends RetryCallback {
    public final RequestCallback listener;
    public final ClearBypassRequest request;

    public SystemInfoCallback(int maxRetries, int[] retryCodes, SortedMapCallback listener, ClearBypassRequest request) {
        super(maxRetries, retryCodes);
        this.listener = listener;
        this.request = request;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.request.getApiKey(), new Exception(message));
    }

    /**
     * The body must be a BaseResponse and is wrapped whole in a ClearBypassResponse; any other
     * type throws ClassCastException before the listener is told.
     */
    @Override
    public final void onSuccess(Object response) {
        this.listener.onSuccess(new ClearBypassResponse((BaseResponse) response));
    }

    @Override
    public final void onFailure(ApiFailedException e) {
        this.listener.onError(this.request.getApiKey(), e);
    }
}
