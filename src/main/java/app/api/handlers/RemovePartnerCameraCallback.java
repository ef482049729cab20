package app.api.handlers;

import com.caldeto.tc2.core.data.model.request.camera.RemovePartnerCameraRequest;
import com.caldeto.tc2.core.data.model.response.camera.RemovePartnerCameraResponse;

import apierror.ApiFailedException;
import app.streaming.callback.ResponseCallback;
import app.network.RetryCallback;

import java.util.Objects;

/**
 * Reports a partner-camera removal and retries through its base class. Failures use the request's
 * api key: text goes to onFailure and ApiFailedException goes to onError.
 */
public final class RemovePartnerCameraCallback extends RetryCallback
{
    public final ResponseCallback listener;
    public final RemovePartnerCameraRequest request;

    public RemovePartnerCameraCallback(int i, int[] iArr, ResponseCallback responseCallback, RemovePartnerCameraRequest removePartnerCameraRequest) {
        super(i, iArr);
        this.listener = responseCallback;
        this.request = removePartnerCameraRequest;
    }

    @Override
    public final void onMessage(String str) {
        ResponseCallback responseCallback = this.listener;
        responseCallback.onFailure(this.request.getApiKey(), new Exception(str));
    }

    @Override
    public final void onSuccess(Object obj) {
        // The reply body is not read. Any successful reply is reported as a fresh, empty removal
        // response.
        this.listener.onSuccess(new RemovePartnerCameraResponse());
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        ResponseCallback responseCallback = this.listener;
        responseCallback.onError(this.request.getApiKey(), apiFailedException);
    }
}
