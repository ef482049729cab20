/*
 * Reports a logout call's result to a RequestCallback. Messages become an Exception sent to
 * onFailure, and ApiFailedException goes to onError, both with the request's API key.
 */
package app.auth;

import app.callback2.RequestCallback;
import app.network.RetryCallback;
import apierror.ApiFailedException;
import com.caldeto.tc2.core.data.model.request.login.LogoutRequest;
import com.caldeto.tc2.core.data.model.response.login.LogoutResponse;

public final class LogoutCallback extends RetryCallback {
    public final RequestCallback callback;
    public final LogoutRequest request;

    public LogoutCallback(int times, int[] errorCodes, RequestCallback callback, LogoutRequest request) {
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
        // The server reply is not read; each success yields a LogoutResponse from its no-argument
        // constructor.
        LogoutResponse logoutResponse= new LogoutResponse();
        callback.onSuccess(logoutResponse);

    }

    @Override
    public final void onFailure(ApiFailedException e) {
        callback.onError(request.getApiKey(), e);
    }
}
