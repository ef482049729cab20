/*
 * Adapts an AIO settings reply for a RequestCallback. On success, the AIOSettingsData payload is
 * wrapped in a new AIOSettingsResponse and passed on. Plain messages and API errors are reported
 * with the request's API key, through onFailure and onError respectively. Retry limits and retry
 * codes go to RetryCallback unchanged.
 */
package app.callbacks2;

import java.util.Objects;

import app.callback2.RequestCallback;
import app.model.request.TimestampRequest;
import app.network.RetryCallback;
import app.streaming.callback.ResponseCallback;
import apierror.ApiFailedException;
import camera.response.AIOSettingsResponse;
import com.caldeto.tc2.video.camera.data.model.response.AIOSettingsData;

public final class AioSettingsCallback extends RetryCallback {
    public final RequestCallback callback;
    public final TimestampRequest request;

    public AioSettingsCallback(int maxRetries, int[] retryCodes, ResponseCallback callback, TimestampRequest request) {
        super(maxRetries, retryCodes);
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onSuccess(Object response) {
        // The response must be an AIOSettingsData; any other type throws ClassCastException before
        // the callback is told anything.
        AIOSettingsData aIOSettingsData = (AIOSettingsData) response;
        aIOSettingsData.getResultData();
        AIOSettingsResponse aioSettingsResponse = new AIOSettingsResponse();
        aioSettingsResponse.settings = aIOSettingsData;
        this.callback.onSuccess(aioSettingsResponse);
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
