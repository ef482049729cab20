/*
 * Adapts a filtered sensor-list call to a RequestCallback. The successful FilterZoneStatus body is
 * converted by ResponseMapper into a FilterSensorListResponse wrapping its Zones. Messages and API
 * errors are reported with the request's API key.
 */
package app.network.callbacks;

import app.network.RetryCallback;
import app.callback2.RequestCallback;
import app.homecard.HomeDataCallback;
import apierror.ApiFailedException;
import com.caldeto.tc2.core.data.model.FilterZoneStatus;
import com.caldeto.tc2.core.data.model.request.sensors.FilterSensorListRequest;
import com.caldeto.tc2.core.data.model.response.sensors.FilterSensorListResponse;

import java.util.Objects;

public final class FilterSensorListCallback extends RetryCallback {
    public final RequestCallback listener;
    public final FilterSensorListRequest request;

    public FilterSensorListCallback(int maxRetries, int[] retryCodes, HomeDataCallback listener, FilterSensorListRequest request) {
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
        FilterZoneStatus filterZoneStatus = (FilterZoneStatus) response;
        // A null body throws NullPointerException here, so neither onSuccess nor onError is called
        // from this method; the exception propagates to whoever invoked onSuccess.
        Objects.requireNonNull(filterZoneStatus);
        this.listener.onSuccess(ResponseMapper.toFilterSensorListResponse(filterZoneStatus));
    }

    @Override
    public final void onFailure(ApiFailedException e) {
        this.listener.onError(this.request.getApiKey(), e);
    }
}
