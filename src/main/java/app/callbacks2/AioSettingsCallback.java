package app.callbacks2;

import java.util.Objects;

import app.callback2.RequestCallback;
import app.model.request.TimestampRequest;
import app.network.RetryCallback;
import app.streaming.callback.ResponseCallback;
import apierror.ApiFailedException;
import camera.response.AIOSettingsResponse;
import com.caldeto.tc2.video.camera.data.model.response.AIOSettingsData;

/**
 * Puts the returned settings object itself into an AIOSettingsResponse. No fields are copied.
 */
public final class AioSettingsCallback extends RetryCallback {
    public final RequestCallback callback;
    public final TimestampRequest request;

    public AioSettingsCallback(int maxRetries, int[] retryCodes, ResponseCallback callback, TimestampRequest request) {
        super(maxRetries, retryCodes);
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onSuccess(Object response_model) {
        // Any type other than AIOSettingsData throws ClassCastException before a callback runs.
        AIOSettingsData aIOSettingsData = (AIOSettingsData) response_model;
        aIOSettingsData.getResultData();
        AIOSettingsResponse aioSettingsResponse = new AIOSettingsResponse();
        aioSettingsResponse.settings = aIOSettingsData;
        this.callback.onSuccess(aioSettingsResponse);
    }

    /**
     * Both failure paths report the request's API key.
     */
    @Override
    public void onMessage(String f) {
        TimestampRequest request_response = this.request;
        this.callback.onFailure(request_response.getApiKey(), new Exception(f));
    }

    @Override
    public void onFailure(ApiFailedException servertax_error) {
        Objects.toString(servertax_error);
        TimestampRequest request_response = this.request;
        this.callback.onError(request_response.getApiKey(), servertax_error);
    }
}
