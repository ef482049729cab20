/*
 * Turns the RetryCallback outcomes of a credentials request into RequestCallback calls, tagging
 * onError and onFailure with the stored request's API key.
 */
package onboard;

import app.callback2.RequestCallback;

import app.request5.CredentialsRequest;

import app.network.RetryCallback;

import apierror.ApiFailedException;

import com.caldeto.tc2.home.data.model.response.ConnectionResponse;

public final class OnboardRequestCallback extends RetryCallback {
    public final RequestCallback callback;
    public final CredentialsRequest request;

    public OnboardRequestCallback(int maxRetries, int[] retryCodes, RequestCallback requestCallback, CredentialsRequest request2) {
        super(maxRetries, retryCodes);
        this.callback = requestCallback;
        this.request = request2;
    }

    @Override // app.network.RetryCallback
    public final void onFailure(ApiFailedException exception) {
        this.callback.onError(this.request.getApiKey(), exception);
    }

    @Override // app.network.RetryCallback
    public final void onSuccess(Object response) {
        // The response object is ignored; success always delivers a ConnectionResponse built with
        // 2.
        this.callback.onSuccess(new ConnectionResponse(2));
    }

    @Override // app.network.RetryCallback
    public final void onMessage(String message) {
        // A plain message becomes an Exception carrying that text and is reported through
        // onFailure rather than onError.
        this.callback.onFailure(this.request.getApiKey(), new Exception(message));
    }
}
