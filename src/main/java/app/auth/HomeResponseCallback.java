/*
 * Relays a connection call's outcome to a RequestCallback. String messages go to onFailure and
 * ApiFailedException goes to onError, both with the request's API key.
 */
package app.auth;

import app.callback2.RequestCallback;
import app.helper.BaseResponse;
import app.network.RetryCallback;
import apierror.ApiFailedException;
import com.caldeto.tc2.home.data.model.response.ConnectionResponse;
import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class HomeResponseCallback extends RetryCallback {
    public final RequestCallback callback;
    public final BaseRequestModel request;

    public HomeResponseCallback(int times, int[] errorCodes, RequestCallback callback, BaseRequestModel request) {
        super(times, errorCodes);
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final void onMessage(String message) {
        callback.onFailure(request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object response) {
        // Requires a BaseResponse; any other type throws ClassCastException before anything is
        // delivered.
        BaseResponse baseResponse = (BaseResponse) response;
        baseResponse.getResultData();
        baseResponse.getResultCode();
        baseResponse.getResultData();
        // Built from the fixed arguments 5 and 0, not from the reply, so every success reports the
        // same ConnectionResponse values.
        ConnectionResponse status = new ConnectionResponse(5, 0);
        callback.onSuccess(status);

    }

    @Override
    public final void onFailure(ApiFailedException e) {
        callback.onError(request.getApiKey(), e);
    }
}
