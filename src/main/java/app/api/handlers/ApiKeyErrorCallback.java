package app.api.handlers;

import apierror.ApiFailedException;
import callback.RetryCallback;
import com.caldeto.tc2.home.data.model.response.SessionInfoResponse;
import app.streaming.callback.ResponseCallback;
import app.camera.model.DeviceCommand;
import app.request6.CameraInfoRequest;

/**
 * Reports a camera-info call to the listener. Every outcome carries the api key of the source
 * request. A text message is wrapped in an Exception and goes to onFailure, while an
 * ApiFailedException goes to onError.
 */
public final class ApiKeyErrorCallback extends RetryCallback {

    public final ResponseCallback listener;
    public final CameraInfoRequest source;

    public ApiKeyErrorCallback(int i, ResponseCallback responseCallback, CameraInfoRequest cameraInfoRequest) {
        super(i);
        this.listener = responseCallback;
        this.source = cameraInfoRequest;
    }

    @Override
    public final void onMessage(String str) {
        ResponseCallback responseCallback = this.listener;
        int i = this.source.getApiKey();
        responseCallback.onFailure(i, new Exception(str));
    }

    @Override
    public final void onSuccess(Object obj) {
        DeviceCommand alarmEventInfo = (DeviceCommand) obj;
        if (alarmEventInfo == null) alarmEventInfo = new DeviceCommand(-1, null, null);
        // The listener gets the same fixed response whatever the payload held, so nothing from the
        // server reaches it on success.
        SessionInfoResponse rawStatusResponse = new SessionInfoResponse(1047, 0);
        this.listener.onSuccess(rawStatusResponse);
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        ResponseCallback responseCallback = this.listener;
        responseCallback.onError(this.source.getApiKey(), apiFailedException);
    }
}
