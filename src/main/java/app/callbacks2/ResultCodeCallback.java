/*
 * Adapts RetryCallback results for a DeviceStatusRequest to a RequestCallback. Errors are reported
 * under the request's API key, and a successful response's result code is checked before anything
 * is reported.
 */
package app.callbacks2;

import app.callback2.RequestCallback;
import app.helper.BaseResponse;
import app.network.RetryCallback;
import app.response.ResponseCodeModel;
import app.streaming.callback.ResponseCallback;
import apierror.ApiFailedException;
import app.model.request.DeviceStatusRequest;

public final class ResultCodeCallback extends RetryCallback {

    public final RequestCallback callback;

    public final DeviceStatusRequest request;

    public ResultCodeCallback(int numberOfRetries, int[] codes, ResponseCallback responseCallback, DeviceStatusRequest deviceStatusRequest) {
        super(numberOfRetries, codes);
        this.callback = responseCallback;
        this.request = deviceStatusRequest;
    }

    @Override // app.network.RetryCallback
    public final void onFailure(ApiFailedException apiFailedException) {
        int apiKey = this.request.getApiKey();
        // Exceptions go to onError; onMessage instead wraps its text in an Exception for
        // onFailure.
        this.callback.onError(apiKey, apiFailedException);
    }

    @Override // app.network.RetryCallback
    public final void onMessage(String message) {
        int apiKey = this.request.getApiKey();
        Exception exc = new Exception(message);
        this.callback.onFailure(apiKey, exc);
    }

    @Override // app.network.RetryCallback
    public final void onSuccess(Object response) {
        BaseResponse baseResponse = (BaseResponse) response;
        int resultCode = baseResponse.getResultCode();
        RequestCallback requestCallback = this.callback;
        // Only code 0 counts as success and yields a ResponseCodeModel built with 4. Any other
        // code, say 5, goes to onError as an ApiFailedException carrying 5 and the response's
        // result data, so the listener sees it like a failed call.
        if (resultCode == 0) {
            requestCallback.onSuccess(new ResponseCodeModel(4));
        } else {
            requestCallback.onError(this.request.getApiKey(), new ApiFailedException(Integer.valueOf(baseResponse.getResultCode()), baseResponse.getResultData()));
        }
    }
}
