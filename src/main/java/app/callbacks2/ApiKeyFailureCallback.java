/*
 * Adapts RetryCallback results for a PtzMoveRequest to a RequestCallback. Errors are reported
 * under the request's API key, and every successful response is replaced by a ConnectionResponse
 * built with 3.
 */
package app.callbacks2;

import com.caldeto.tc2.home.data.model.response.ConnectionResponse;

import java.util.Objects;

import app.callback2.RequestCallback;
import app.helper.BaseResponse;
import app.model.request.PtzMoveRequest;
import app.network.RetryCallback;
import app.streaming.callback.ResponseCallback;
import apierror.ApiFailedException;

public final class ApiKeyFailureCallback extends RetryCallback {

    public final RequestCallback callback;

    public final PtzMoveRequest request;

    public ApiKeyFailureCallback(int numberOfRetries, int[] codes, ResponseCallback responseCallback, PtzMoveRequest ptzMoveRequest) {
        super(numberOfRetries, codes);
        this.callback = responseCallback;
        this.request = ptzMoveRequest;
    }

    @Override // app.network.RetryCallback
    public final void onFailure(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        int apiKey = this.request.getApiKey();
        // Exceptions go to onError, while plain messages in onMessage go to onFailure instead, so
        // the listener can tell the two apart.
        this.callback.onError(apiKey, apiFailedException);
    }

    @Override // app.network.RetryCallback
    public final void onMessage(String message) {
        Exception exc = new Exception(message);
        int apiKey = this.request.getApiKey();
        this.callback.onFailure(apiKey, exc);
    }

    @Override // app.network.RetryCallback
    public final void onSuccess(Object response) {
        // Throws ClassCastException for a non-BaseResponse. Its contents are not read after the
        // cast, so success carries no server data to the listener.
        BaseResponse baseResponse = (BaseResponse) response;
        ConnectionResponse connectionResponse = new ConnectionResponse(3);
        this.callback.onSuccess(connectionResponse);
    }
}
