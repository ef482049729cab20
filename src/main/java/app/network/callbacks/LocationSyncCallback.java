/*
 * Adapts a location sync-status call to a RequestCallback. ResponseMapper turns the panel status
 * list into a LocationSyncStatusResponse and, along the way, updates the sync status of cached
 * locations. Messages and API errors are reported with the request's API key.
 */
package app.network.callbacks;

import app.network.RetryCallback;
import app.callback2.RequestCallback;
import app.state.PanelStatusInfoRestResponse;
import apierror.ApiFailedException;
import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class LocationSyncCallback extends RetryCallback {
    public final RequestCallback listener;
    public final BaseRequestModel request;

    public LocationSyncCallback(int maxRetries, RequestCallback requestCallback, BaseRequestModel baseRequestModel, int... retryCodes) {
        super(maxRetries, retryCodes);
        this.listener = requestCallback;
        this.request = baseRequestModel;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object result) {
        PanelStatusInfoRestResponse response = (PanelStatusInfoRestResponse) result;
        RequestCallback requestCallback = this.listener;
        // The mapper throws ApiFailedException when the body has no status list. That error is
        // caught and sent to onError with the API key, the same way a transport failure arrives.
        try {
            requestCallback.onSuccess(ResponseMapper.toLocationSyncResponse(response));
        } catch (ApiFailedException e) {
            e.getMessage();
            requestCallback.onError(this.request.getApiKey(), e);
        }
    }

    @Override
    public final void onFailure(ApiFailedException e) {
        this.listener.onError(this.request.getApiKey(), e);
    }
}
