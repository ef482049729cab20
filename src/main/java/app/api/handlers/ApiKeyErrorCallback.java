/*
 * Bridges a retrying callback to a ResponseCallback for a camera-info request, passing only the
 * maximum retry count to the base. On success the listener always receives a SessionInfoResponse
 * built from the same fixed values, whatever payload arrived. Messages and API failures are
 * reported with the request's api key, as failures and errors respectively.
 */
package app.api.handlers;

import apierror.ApiFailedException;
import callback.RetryCallback;
import com.caldeto.tc2.home.data.model.response.SessionInfoResponse;
import app.streaming.callback.ResponseCallback;
import app.camera.model.DeviceCommand;
import app.request6.CameraInfoRequest;

public final class ApiKeyErrorCallback extends RetryCallback {

    public final ResponseCallback listener;
    public final CameraInfoRequest source;

    public ApiKeyErrorCallback(int maxRetries, ResponseCallback responseCallback, CameraInfoRequest cameraInfoRequest) {
        super(maxRetries);
        this.listener = responseCallback;
        this.source = cameraInfoRequest;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.source.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object response) {
        // The cast means a non-null payload of another type throws ClassCastException before the
        // listener hears anything.
        DeviceCommand deviceCommand = (DeviceCommand) response;
        if (deviceCommand == null) deviceCommand = new DeviceCommand(-1, null, null);
        this.listener.onSuccess(new SessionInfoResponse(1047, 0));
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        this.listener.onError(this.source.getApiKey(), apiFailedException);
    }
}
