package app.api.handlers;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.response.camera.SaveVAVZoneInfoResponse;

import apierror.ApiFailedException;
import app.streaming.callback.ResponseCallback;
import app.network.RetryCallback;

/**
 * Reports a zone-info save. The ints come last as varargs, so a caller may pass none, and the base
 * class then gets an empty array.
 */
public final class SaveVAVZoneInfoCallback extends RetryCallback
{
    public final ResponseCallback listener;
    public final BaseRequestModel request;

    public SaveVAVZoneInfoCallback(int i, ResponseCallback responseCallback, BaseRequestModel baseRequestModel, int... iArr) {
        super(i, iArr);
        this.listener = responseCallback;
        this.request = baseRequestModel;
    }

    @Override
    public final void onMessage(String str) {
        int apiKey = this.request.getApiKey();
        ResponseCallback responseCallback = this.listener;
        responseCallback.onFailure(apiKey, new Exception(str));
    }

    @Override
    public final void onSuccess(Object obj) {
        // The reply body is not read. Each success yields a new, empty save response.
        this.listener.onSuccess(new SaveVAVZoneInfoResponse());
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        int apiKey = this.request.getApiKey();
        ResponseCallback responseCallback = this.listener;
        responseCallback.onError(apiKey, apiFailedException);
    }
}
