/*
 * Adapts RetryCallback results for a MacAddressRequest to a RequestCallback, reporting errors
 * under the request's API key and turning any successful response into a new EmptyResponse.
 */
package app.callbacks2;

import java.util.Objects;

import app.callback2.RequestCallback;
import app.helper.BaseResponse;
import app.model.request.MacAddressRequest;
import app.network.RetryCallback;
import app.streaming.callback.ResponseCallback;
import camera.response.EmptyResponse;
import apierror.ApiFailedException;

public final class EmptyResultCallback extends RetryCallback {

    public final RequestCallback callback;

    public final MacAddressRequest request;

    public EmptyResultCallback(int numberOfRetries, int[] codes, ResponseCallback responseCallback, MacAddressRequest macAddressRequest) {
        super(numberOfRetries, codes);
        this.callback = responseCallback;
        this.request = macAddressRequest;
    }

    @Override // app.network.RetryCallback
    public final void onFailure(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        int apiKey = this.request.getApiKey();
        // Exceptions go to onError, whereas onMessage below wraps its text in an Exception and
        // calls onFailure.
        this.callback.onError(apiKey, apiFailedException);
    }

    @Override // app.network.RetryCallback
    public final void onMessage(String str) {
        Exception exc = new Exception(str);
        int apiKey = this.request.getApiKey();
        this.callback.onFailure(apiKey, exc);
    }

    @Override // app.network.RetryCallback
    public final void onSuccess(Object obj) {
        // The cast throws ClassCastException for any other response type. Beyond that the response
        // is not read, so the listener only learns that the call succeeded.
        BaseResponse baseResponse = (BaseResponse) obj;
        EmptyResponse emptyResponse = new EmptyResponse();
        this.callback.onSuccess(emptyResponse);
    }
}
