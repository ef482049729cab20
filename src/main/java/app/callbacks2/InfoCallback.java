/*
 * Turns a camera status reply into a CameraStatusListResponse holding both the current and the
 * previous status lists from the reply's camera status block. Failures are reported with the list
 * request's API key.
 */
package app.callbacks2;

import java.util.Objects;

import app.callback2.RequestCallback;
import app.model.request.ListRequest;
import app.network.RetryCallback;
import apierror.ApiFailedException;
import camera.response.CameraStatusListResponse;
import camera.response.CameraStatusWrapper;

public final class InfoCallback extends RetryCallback {
    public final RequestCallback callback;
    public final ListRequest request;

    public InfoCallback(int maxRetries, int[] retryCodes, RequestCallback callback, ListRequest request) {
        super(maxRetries, retryCodes);
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onSuccess(Object response) {
        CameraStatusWrapper wrapper = (CameraStatusWrapper) response;
        wrapper.getResultData();
        CameraStatusListResponse cameraInfoResponse = new CameraStatusListResponse();
        // Both lists are passed on as getCameraStatus() returns them; a null camera status block
        // throws NullPointerException before the callback is told.
        cameraInfoResponse.statuses = wrapper.getCameraStatus().getStatuses();
        cameraInfoResponse.previousStatuses = wrapper.getCameraStatus().getPreviousStatuses();
        this.callback.onSuccess(cameraInfoResponse);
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
