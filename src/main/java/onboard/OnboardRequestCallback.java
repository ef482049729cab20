package onboard;

import app.callback2.RequestCallback;

import app.request5.CredentialsRequest;

import app.network.RetryCallback;

import apierror.ApiFailedException;

import com.caldeto.tc2.home.data.model.response.ConnectionResponse;

/**
 * Adapts RetryCallback results for a CredentialsRequest to a connection callback.
 */
public final class OnboardRequestCallback extends RetryCallback {
    public final RequestCallback callback;
    public final CredentialsRequest request;

    public OnboardRequestCallback(int i2, int[] iArr, RequestCallback aVar, CredentialsRequest request2) {
        super(i2, iArr);
        this.callback = aVar;
        this.request = request2;
    }

    @Override // app.network.RetryCallback
    public final void onFailure(ApiFailedException d_22) {
        this.callback.onError(this.request.getApiKey(), d_22);
    }

    /**
     * Whatever the call returns is discarded; success always reports ConnectionResponse(2).
     */
    @Override // app.network.RetryCallback
    public final void onSuccess(Object o_2) {
        this.callback.onSuccess(new ConnectionResponse(2));
    }

    /**
     * Server text is wrapped in an Exception and sent to onFailure, keyed by the request's API
     * key.
     */
    @Override // app.network.RetryCallback
    public final void onMessage(String str) {
        this.callback.onFailure(this.request.getApiKey(), new Exception(str));
    }
}
