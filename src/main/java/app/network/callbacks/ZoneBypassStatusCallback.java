/*
 * Adapts a zone bypass-status call for a set of IDs to a RequestCallback. The successful
 * ZoneBypassStatusList is wrapped for the listener, while messages and API errors are passed on
 * with the request's API key through onFailure and onError.
 */
package app.network.callbacks;

import app.network.RetryCallback;
import app.callback2.RequestCallback;
import app.homecard.HomeDataCallback;
import app.request3.IdSetRequest;
import apierror.ApiFailedException;
import com.caldeto.tc2.core.data.model.ZoneBypassStatusList;
import com.caldeto.tc2.core.data.model.response.sensors.ZoneBypassStatusListResponse;

public final class ZoneBypassStatusCallback extends RetryCallback {
    public final RequestCallback listener;
    public final IdSetRequest request;

    public ZoneBypassStatusCallback(int maxRetries, int[] retryCodes, HomeDataCallback listener, IdSetRequest request) {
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
        this.listener.onSuccess(new ZoneBypassStatusListResponse((ZoneBypassStatusList) response));
    }

    @Override
    public final void onFailure(ApiFailedException e) {
        this.listener.onError(this.request.getApiKey(), e);
    }
}
