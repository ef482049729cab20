package app.api.handlers;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import apierror.ApiFailedException;
import app.streaming.callback.ResponseCallback;
import app.network.RetryCallback;
import camera.response.ModeResponse;

/**
 * Reports a request through a retrying base class. The ints are varargs, so passing none hands the
 * base an empty array.
 */
public final class SimpleResponseCallback extends RetryCallback
{
    public final ResponseCallback listener;
    public final BaseRequestModel request;

    public SimpleResponseCallback(int i, ResponseCallback responseCallback, BaseRequestModel baseRequestModel, int... iArr) {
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
        // The payload is ignored. Every success yields a ModeResponse with the fixed value 1.
        this.listener.onSuccess(new ModeResponse(1));
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        int apiKey = this.request.getApiKey();
        ResponseCallback responseCallback = this.listener;
        responseCallback.onError(apiKey, apiFailedException);
    }
}
