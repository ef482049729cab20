package app.network.callbacks;

import app.network.RetryCallback;
import app.callback2.RequestCallback;
import app.homecard.HomeDataCallback;
import app.locations.LocationListResponse;
import apierror.ApiFailedException;
import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Reports per-location partition arming states from a location list to a RequestCallback.
 */
public final class PartitionStatusCallback extends RetryCallback {
    public final RequestCallback listener;
    public final BaseRequestModel request;

    public PartitionStatusCallback(int maxRetries, int[] retryCodes, HomeDataCallback listener, BaseRequestModel request) {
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
        // A non-zero result code yields an empty entry list from the mapper, not an error
        // callback.
        this.listener.onSuccess(ResponseMapper.toPartitionStatusResponse((LocationListResponse) response));
    }

    @Override
    public final void onFailure(ApiFailedException e) {
        this.listener.onError(this.request.getApiKey(), e);
    }
}
