/*
 * Confirms a video capture trigger by returning a TriggerVideoCaptureResponse built from the
 * request's position; the reply itself is only cast to BaseResponse. Plain messages and API errors
 * are both reported with the request's API key.
 */
package app.callbacks2;

import java.util.Objects;

import app.callback2.RequestCallback;
import app.helper.BaseResponse;
import app.network.RetryCallback;
import app.streaming.callback.ResponseCallback;
import apierror.ApiFailedException;
import com.caldeto.tc2.core.data.model.request.camera.TriggerVideoCaptureRequest;
import com.caldeto.tc2.core.data.model.response.camera.TriggerVideoCaptureResponse;

public final class VideoCaptureCallback extends RetryCallback {
    public final RequestCallback callback;
    public final TriggerVideoCaptureRequest request;

    public VideoCaptureCallback(int maxRetries, int[] retryCodes, ResponseCallback callback, TriggerVideoCaptureRequest request) {
        super(maxRetries, retryCodes);
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onSuccess(Object response) {
        BaseResponse baseResponse = (BaseResponse) response;
        // The position is read from the request rather than from the reply, so the response
        // mirrors what was sent.
        TriggerVideoCaptureResponse triggerVideoCaptureResponse = new TriggerVideoCaptureResponse(this.request.getPosition());
        this.callback.onSuccess(triggerVideoCaptureResponse);
    }

    @Override
    public void onMessage(String message) {
        this.callback.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public void onFailure(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        this.callback.onError(this.request.getApiKey(), apiFailedException);
    }
}
