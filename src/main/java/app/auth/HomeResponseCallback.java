package app.auth;

import app.callback2.RequestCallback;
import app.helper.BaseResponse;
import app.network.RetryCallback;
import apierror.ApiFailedException;
import com.caldeto.tc2.home.data.model.response.ConnectionResponse;
import network.RequestPublisher;
import requests.ConnectionRequest;

/**
 * Reports a connection result to the stored callback; errors carry the request's API key.
 */
public final class HomeResponseCallback extends RetryCallback {
    public final RequestCallback callback;
    public final ConnectionRequest request;

    public HomeResponseCallback(int times, int[] errorCodes, RequestPublisher callback, ConnectionRequest request) {
        super(times, errorCodes);
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final void onMessage(String message) {
        callback.onError(request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object response) {
        BaseResponse baseResponse = (BaseResponse) response;
        baseResponse.getResultData();
        baseResponse.getResultCode();
        baseResponse.getResultData();
        ConnectionResponse status = new ConnectionResponse(5, 0);
        callback.onSuccess(status);

    }

    @Override
    public final void onFailure2(ApiFailedException e) {
        callback.onApiError(request.getApiKey(), e);
    }
}
