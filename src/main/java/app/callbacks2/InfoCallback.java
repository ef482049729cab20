package app.callbacks2;

import java.util.Objects;

import app.callback2.RequestCallback;
import app.model.request.ListRequest;
import app.network.RetryCallback;
import apierror.ApiFailedException;
import camera.response.CameraStatusListResponse;
import camera.response.CameraStatusWrapper;

/**
 * Copies the current and previous camera statuses from the wrapper into a
 * CameraStatusListResponse.
 */
public final class InfoCallback extends RetryCallback {
    public final RequestCallback callback;
    public final ListRequest request;

    public InfoCallback(int maxRetries, int[] retryCodes, RequestCallback callback, ListRequest request) {
        super(maxRetries, retryCodes);
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onSuccess(Object response_model) {
        CameraStatusWrapper wrapper = (CameraStatusWrapper) response_model;
        wrapper.getResultData();
        CameraStatusListResponse cameraInfoResponse = new CameraStatusListResponse();
        // Both lists come from getCameraStatus, so a null status object throws here before any
        // callback runs.
        cameraInfoResponse.statuses = wrapper.getCameraStatus().getStatuses();
        cameraInfoResponse.previousStatuses = wrapper.getCameraStatus().getPreviousStatuses();
        this.callback.onSuccess(cameraInfoResponse);
    }

    /**
     * Both failure paths forward the request's API key, and the error is passed on unchanged.
     */
    @Override
    public void onMessage(String f) {
        ListRequest request_response = this.request;
        this.callback.onFailure(request_response.getApiKey(), new Exception(f));
    }

    @Override
    public void onFailure(ApiFailedException servertax_error) {
        Objects.toString(servertax_error);
        ListRequest request_response = this.request;
        this.callback.onError(request_response.getApiKey(), servertax_error);
    }
}
