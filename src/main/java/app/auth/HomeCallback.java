/*
 * Bridges a home-status call to a RequestCallback. Failures and messages go out tagged with the
 * request's API key, and every successful reply is reported as the same fixed status.
 */
package app.auth;

import app.callback2.RequestCallback;
import app.network.RetryCallback;
import apierror.ApiFailedException;
import com.caldeto.tc2.home.data.model.response.StatusResponseModel;
import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class HomeCallback extends RetryCallback {
    public final RequestCallback callback;
    public final BaseRequestModel request;

    public HomeCallback(int times, int[] errorCodes, RequestCallback callback, BaseRequestModel request) {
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
        // The response object is not read; each success delivers a new StatusResponseModel built
        // with 1.
        StatusResponseModel status = new StatusResponseModel(1);
        callback.onSuccess(status);

    }

    @Override
    public final void onFailure(ApiFailedException e) {
        callback.onError(request.getApiKey(), e);
    }
}
