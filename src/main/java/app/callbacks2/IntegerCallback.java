/*
 * Completes a camera status request by handing back the request's own retryCount wrapped in an
 * IntegerValueResponse; the server reply is only cast and not read. Plain messages and API errors
 * are reported with the model's API key. The request object thus supplies the value and the model
 * supplies the key.
 */
package app.callbacks2;

import java.util.Objects;

import app.callback2.RequestCallback;
import app.helper.BaseResponse;
import app.model.request.CameraStatusRequest;
import app.network.RetryCallback;
import app.streaming.callback.ResponseCallback;
import apierror.ApiFailedException;
import camera.response.IntegerValueResponse;
import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class IntegerCallback extends RetryCallback {
    public final RequestCallback callback;
    public final BaseRequestModel model;
    public final CameraStatusRequest request;

    public IntegerCallback(int maxRetries, int[] retryCodes, ResponseCallback callback, BaseRequestModel model, CameraStatusRequest request) {
        super(maxRetries, retryCodes);
        this.callback = callback;
        this.model = model;
        this.request = request;
    }

    @Override
    public void onSuccess(Object response) {
        BaseResponse baseResponse = (BaseResponse) response;
        // retryCount is an Integer and may be null; it is handed to IntegerValueResponse without a
        // null check.
        Integer retryCount = this.request.retryCount;
        IntegerValueResponse integerValueResponse = new IntegerValueResponse(retryCount);
        this.callback.onSuccess(integerValueResponse);
    }

    @Override
    public void onMessage(String message) {
        this.callback.onFailure(this.model.getApiKey(), new Exception(message));
    }

    @Override
    public void onFailure(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        this.callback.onError(this.model.getApiKey(), apiFailedException);
    }
}
