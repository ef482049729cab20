/*
 * Adapts RetryCallback results for any BaseRequestModel to a RequestCallback. It reports errors
 * under the model's API key and answers every successful response with a ModeResponse built with
 * 0.
 */
package app.callbacks2;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import java.util.Objects;

import app.callback2.RequestCallback;
import app.helper.BaseResponse;
import app.network.RetryCallback;
import app.streaming.callback.ResponseCallback;
import camera.response.ModeResponse;
import apierror.ApiFailedException;

public final class RequestModelCallback extends RetryCallback {

    public final RequestCallback callback;

    public final BaseRequestModel requestModel;

    /**
     * The retry codes come last as varargs, so callers may list them inline or leave them out,
     * which passes an empty array.
     */
    public RequestModelCallback(int numberOfRetries, ResponseCallback responseCallback, BaseRequestModel baseRequestModel, int... codes) {
        super(numberOfRetries, codes);
        this.callback = responseCallback;
        this.requestModel = baseRequestModel;
    }

    @Override // app.network.RetryCallback
    public final void onFailure(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        int apiKey = this.requestModel.getApiKey();
        // Exceptions go to onError; onMessage instead wraps its text in an Exception for
        // onFailure.
        this.callback.onError(apiKey, apiFailedException);
    }

    @Override // app.network.RetryCallback
    public final void onMessage(String message) {
        Exception exc = new Exception(message);
        int apiKey = this.requestModel.getApiKey();
        this.callback.onFailure(apiKey, exc);
    }

    @Override // app.network.RetryCallback
    public final void onSuccess(Object response) {
        // Non-BaseResponse input throws ClassCastException. The result data and string form are
        // read but not passed on.
        BaseResponse baseResponse = (BaseResponse) response;
        baseResponse.getResultData();
        baseResponse.toString();
        ModeResponse modeResponse = new ModeResponse(0);
        this.callback.onSuccess(modeResponse);
    }
}
