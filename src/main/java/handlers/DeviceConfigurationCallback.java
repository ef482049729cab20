package handlers;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import java.util.Objects;

import apierror.ApiFailedException;
import app.camera.model.CameraDevice;
import app.request6.DeviceIdRequest2;
import app.streaming.callback.ResponseCallback;
import callback.RetryCallback;

/**
 * Answer of a device configuration fetch (key 1067): the configuration is handed on with the id of
 * the device it was asked for, which the reply itself may leave out. Failures are keyed by the
 * request's api key: text goes to onFailure and ApiFailedException goes to onError.
 */
public final class DeviceConfigurationCallback extends RetryCallback {

    public final DeviceIdRequest2 deviceRequest;
    public final BaseRequestModel request;
    public final ResponseCallback listener;

    public DeviceConfigurationCallback(int maxRetries, DeviceIdRequest2 deviceRequest, BaseRequestModel request,
                                       ResponseCallback listener) {
        super(maxRetries);
        this.deviceRequest = deviceRequest;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object result) {
        CameraDevice configuration = (CameraDevice) result;
        if (configuration != null) {
            configuration.setDeviceId(deviceRequest.getDeviceId());
            // published under the request's key (1067), as its subscribers read it
            configuration.setApiKey(request.getApiKey());
        }
        listener.onSuccess(configuration);
    }

    @Override
    public final void onMessage(String message) {
        listener.onFailure(request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        listener.onError(request.getApiKey(), apiFailedException);
    }
}
