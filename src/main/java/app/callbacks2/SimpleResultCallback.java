/*
 * Acknowledges a generic request: any BaseResponse reply is reported as a fixed
 * ResponseCodeModel(5), whatever its contents. Plain messages go to onFailure and API errors to
 * onError. The constructor takes both the request and a separate model because each of these paths
 * reads its API key from a different one.
 */
package app.callbacks2;

import app.callback2.RequestCallback;
import app.helper.BaseResponse;
import app.network.RetryCallback;
import app.request.GenericRequestModel;
import app.response.ResponseCodeModel;
import app.streaming.callback.ResponseCallback;
import apierror.ApiFailedException;
import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class SimpleResultCallback extends RetryCallback {
    public final RequestCallback callback;
    public final GenericRequestModel request;
    public final BaseRequestModel model;

    public SimpleResultCallback(int maxRetries, int[] retryCodes, ResponseCallback callback, GenericRequestModel request, BaseRequestModel model) {
        super(maxRetries, retryCodes);
        this.callback = callback;
        this.request = request;
        this.model = model;
    }

    @Override
    public void onSuccess(Object response) {
        // A reply that is not a BaseResponse throws ClassCastException before success is reported.
        BaseResponse baseResponse = (BaseResponse) response;
        this.callback.onSuccess(new ResponseCodeModel(5));
    }

    /**
     * onMessage uses the request's API key while onFailure uses the model's, and the two may
     * differ.
     */
    @Override
    public void onMessage(String message) {
        this.callback.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public void onFailure(ApiFailedException apiFailedException) {
        this.callback.onError(this.model.getApiKey(), apiFailedException);
    }
}
