/*
 * Adapts the outcome of a request into calls on a RequestCallback, tagging failures with the
 * request's API key. The constructor hands the retry count and codes to RetryCallback. A
 * plain-text message goes to the listener's onFailure as a generic Exception, and an
 * ApiFailedException goes to onError.
 */
package app.home.callbacks;

import app.network.RetryCallback;
import app.callback2.RequestCallback;
import app.helper.BaseResponse;
import apierror.ApiFailedException;
import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.home.data.model.response.ConnectionResponse;
import network.ApiRequestHandler.ResponseListener;

public final class HomeStatusCallback extends RetryCallback {
    public final RequestCallback listener;
    public final BaseRequestModel request;

    public HomeStatusCallback(int maxRetries, ResponseListener listener, BaseRequestModel request, int[] retryCodes) {
        super(maxRetries, retryCodes);
        this.listener = listener;
        this.request = request;
    }

    @Override // app.network.RetryCallback
    public final void onMessage(String message) {
        this.listener.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override // app.network.RetryCallback
    public final void onSuccess(Object response) {
        BaseResponse baseResponse = (BaseResponse) response;
        this.listener.onSuccess(new ConnectionResponse(this.request.getApiKey(), 0));
    }

    @Override // app.network.RetryCallback
    public final void onFailure(ApiFailedException e) {
        this.listener.onError(this.request.getApiKey(), e);
    }
}
