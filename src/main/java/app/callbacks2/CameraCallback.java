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

/**
 * Success returns the request's camera unchanged in an ICameraInfoResponse. The server response is
 * only cast.
 */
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
    public void onSuccess(Object response_model) {
        BaseResponse baseResponse = (BaseResponse) response_model;
        ICamera iCamera = this.request.camera;
        ICameraInfoResponse iCameraInfoResponse = new ICameraInfoResponse();
        iCameraInfoResponse.camera = iCamera;
        this.callback.onSuccess(iCameraInfoResponse);
    }

    /**
     * Both failure paths report the model's API key, not the request's.
     */
    @Override
    public void onMessage(String f) {
        BaseRequestModel request_response = this.model;
        this.callback.onFailure(request_response.getApiKey(), new Exception(f));
    }

    @Override
    public void onFailure(ApiFailedException servertax_error) {
        Objects.toString(servertax_error);
        BaseRequestModel request_response = this.model;
        this.callback.onError(request_response.getApiKey(), servertax_error);
    }
}
