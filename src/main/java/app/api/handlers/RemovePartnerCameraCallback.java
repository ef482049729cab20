/*
 * Reports a partner-camera removal by sending the listener a new, empty
 * RemovePartnerCameraResponse on every success, without inspecting the payload. Messages become
 * listener failures and API exceptions listener errors, both with the removal request's api key.
 * The retry count and retryable codes go to the base.
 */
package app.api.handlers;

import com.caldeto.tc2.core.data.model.request.camera.RemovePartnerCameraRequest;
import com.caldeto.tc2.core.data.model.response.camera.RemovePartnerCameraResponse;

import apierror.ApiFailedException;
import app.streaming.callback.ResponseCallback;
import app.network.RetryCallback;

import java.util.Objects;

public final class RemovePartnerCameraCallback extends RetryCallback
{
    public final ResponseCallback listener;
    public final RemovePartnerCameraRequest request;

    public RemovePartnerCameraCallback(int maxRetries, int[] retryCodes, ResponseCallback responseCallback, RemovePartnerCameraRequest removePartnerCameraRequest) {
        super(maxRetries, retryCodes);
        this.listener = responseCallback;
        this.request = removePartnerCameraRequest;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object response) {
        // Since the payload is ignored, even a null or unexpected result counts as success.
        this.listener.onSuccess(new RemovePartnerCameraResponse());
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        this.listener.onError(this.request.getApiKey(), apiFailedException);
    }
}
