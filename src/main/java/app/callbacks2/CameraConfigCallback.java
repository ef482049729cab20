package app.callbacks2;

import com.caldeto.tc2.video.model.camera.EdiMaxCamera;

import app.callback2.RequestCallback;
import app.model.request.EdiMaxCameraRequest;
import app.network.RetryCallback;
import apierror.ApiFailedException;
import camera.response.EdiMaxCameraResponse;
import camera.response.EdiMaxLiveStreamResponse;
import camera.response.LiveStreamResponse;

/**
 * Turns a live-stream response into an EdiMaxCameraResponse for the camera carried in the request.
 */
public final class CameraConfigCallback extends RetryCallback {
    public final EdiMaxCameraRequest request;
    public final RequestCallback callback;

    public CameraConfigCallback(int maxRetries, int[] retryCodes, EdiMaxCameraRequest request, RequestCallback callback) {
        super(maxRetries, retryCodes);
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object f) {
        LiveStreamResponse liveStream = ((EdiMaxLiveStreamResponse) f).getLiveStreamResponse();
        // The request's camera is changed in place, so holders of that EdiMaxCamera also see the
        // new token and stream URL.
        EdiMaxCamera ediMaxCamera2 = this.request.ediMaxCamera;
        ediMaxCamera2.setAccessToken(liveStream.getToken());
        ediMaxCamera2.getCamera().getAvStreamConfiguration().setEndpointURI(liveStream.getUrl());
        EdiMaxCameraResponse response_model = new EdiMaxCameraResponse();
        response_model.camera = ediMaxCamera2;
        this.callback.onSuccess(response_model);
    }

    /**
     * onMessage reports a plain failure and onFailure an API error. Both use the request's API
     * key.
     */
    @Override
    public void onMessage(String f) {
        EdiMaxCameraRequest request_response = this.request;
        this.callback.onFailure(request_response.getApiKey(), new Exception(f));
    }

    @Override
    public void onFailure(ApiFailedException apiThrowable) {
        EdiMaxCameraRequest request_response = this.request;
        this.callback.onError(request_response.getApiKey(), apiThrowable);
    }
}
