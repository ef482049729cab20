/*
 * Completes an EdiMax camera configuration call by copying the live-stream token and URL from the
 * reply onto the camera held in the request. That same camera is then returned in an
 * EdiMaxCameraResponse.
 */
package app.callbacks2;

import com.caldeto.tc2.video.model.camera.EdiMaxCamera;

import app.callback2.RequestCallback;
import app.model.request.EdiMaxCameraRequest;
import app.network.RetryCallback;
import apierror.ApiFailedException;
import camera.response.EdiMaxCameraResponse;
import camera.response.EdiMaxLiveStreamResponse;
import camera.response.LiveStreamResponse;

public final class CameraConfigCallback extends RetryCallback {
    public final EdiMaxCameraRequest request;
    public final RequestCallback callback;

    public CameraConfigCallback(int maxRetries, int[] retryCodes, EdiMaxCameraRequest request, RequestCallback callback) {
        super(maxRetries, retryCodes);
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {
        LiveStreamResponse liveStream = ((EdiMaxLiveStreamResponse) response).getLiveStreamResponse();
        EdiMaxCamera ediMaxCamera = this.request.ediMaxCamera;
        // These writes change the request's EdiMaxCamera object in place, so any other holder of
        // that camera sees the new access token and stream endpoint too.
        ediMaxCamera.setAccessToken(liveStream.getToken());
        // Needs getCamera() and its AV stream configuration to be non-null; otherwise a
        // NullPointerException is thrown before the callback hears of success.
        ediMaxCamera.getCamera().getAvStreamConfiguration().setEndpointURI(liveStream.getUrl());
        EdiMaxCameraResponse cameraResponse = new EdiMaxCameraResponse();
        cameraResponse.camera = ediMaxCamera;
        this.callback.onSuccess(cameraResponse);
    }

    /**
     * onMessage reports a plain failure and onFailure an API error. Both use the request's API
     * key.
     */
    @Override
    public void onMessage(String message) {
        this.callback.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public void onFailure(ApiFailedException apiThrowable) {
        this.callback.onError(this.request.getApiKey(), apiThrowable);
    }
}
