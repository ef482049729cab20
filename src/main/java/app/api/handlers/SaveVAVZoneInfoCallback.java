/*
 * Confirms a zone-info save by giving the listener a new, empty SaveVAVZoneInfoResponse whenever
 * the call succeeds, ignoring the payload. Messages and API exceptions are reported with the
 * request's api key.
 */
package app.api.handlers;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.response.camera.SaveVAVZoneInfoResponse;

import apierror.ApiFailedException;
import app.streaming.callback.ResponseCallback;
import app.network.RetryCallback;

public final class SaveVAVZoneInfoCallback extends RetryCallback
{
    public final ResponseCallback listener;
    public final BaseRequestModel request;

    /**
     * The retry codes are varargs and come last, so callers may leave them out. An omitted list
     * reaches the base as an empty array, not as null.
     */
    public SaveVAVZoneInfoCallback(int maxRetries, ResponseCallback responseCallback, BaseRequestModel baseRequestModel, int... retryCodes) {
        super(maxRetries, retryCodes);
        this.listener = responseCallback;
        this.request = baseRequestModel;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object response) {
        this.listener.onSuccess(new SaveVAVZoneInfoResponse());
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        this.listener.onError(this.request.getApiKey(), apiFailedException);
    }
}
