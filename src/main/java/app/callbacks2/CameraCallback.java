/*
 * Answers a camera source request by echoing back the camera stored on that request. The server
 * reply is only cast, and the delivered ICameraInfoResponse carries request.camera. Failures use
 * the model's API key, not the request's, so the two objects passed to the constructor decide
 * different things.
 */
package app.callbacks2;

import java.util.Objects;

import app.callback2.RequestCallback;
import app.helper.BaseResponse;
import app.model.request.CameraSourceRequest;
import app.network.RetryCallback;
import app.streaming.callback.ResponseCallback;
import apierror.ApiFailedException;
import camera.response.ICameraInfoResponse;
import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.video.model.camera.ICamera;

public final class CameraCallback extends RetryCallback {
    public final RequestCallback callback;
    public final BaseRequestModel model;
    public final CameraSourceRequest request;

    public CameraCallback(int maxRetries, int[] retryCodes, ResponseCallback callback, BaseRequestModel model, CameraSourceRequest request) {
        super(maxRetries, retryCodes);
        this.callback = callback;
        this.model = model;
        this.request = request;
    }

    @Override
    public void onSuccess(Object response) {
        // The cast checks only that the reply is a BaseResponse; its contents do not affect the
        // result.
        BaseResponse baseResponse = (BaseResponse) response;
        ICamera iCamera = this.request.camera;
        ICameraInfoResponse iCameraInfoResponse = new ICameraInfoResponse();
        iCameraInfoResponse.camera = iCamera;
        this.callback.onSuccess(iCameraInfoResponse);
    }

    @Override
    public void onMessage(String message) {
        this.callback.onFailure(this.model.getApiKey(), new Exception(message));
    }

    @Override
    public void onFailure(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        this.callback.onError(this.model.getApiKey(), apiFailedException);
    }
}
