/*
 * On success, answers with the device id taken from the originating DeviceIdRequest rather than
 * from the server payload, parsed as an integer into an IntValueResponse. Failures and messages
 * are keyed by the separate BaseRequestModel's api key, so the api key and the device id come from
 * different objects.
 */
package app.api.handlers;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import apierror.ApiFailedException;
import callback.RetryCallback;
import app.streaming.callback.ResponseCallback;
import app.camera.model.IntValueResponse;
import app.request6.DeviceIdRequest;

import java.util.Objects;

public final class DeviceIdCallback extends RetryCallback {

    public final ResponseCallback listener;
    public final DeviceIdRequest deviceSource;
    public final BaseRequestModel request;

    public DeviceIdCallback(int maxRetries, ResponseCallback responseCallback, DeviceIdRequest deviceIdRequest, BaseRequestModel baseRequestModel) {
        super(maxRetries);
        this.listener = responseCallback;
        this.deviceSource = deviceIdRequest;
        this.request = baseRequestModel;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object response) {
        // Integer.parseInt throws NumberFormatException for a null, empty, non-numeric or
        // out-of-int-range id. "42" gives 42, but "4x" throws before the listener is called.
        this.listener.onSuccess(new IntValueResponse(Integer.parseInt(this.deviceSource.getDeviceId())));
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        this.listener.onError(this.request.getApiKey(), apiFailedException);
    }
}
