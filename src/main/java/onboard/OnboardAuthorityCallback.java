/*
 * Maps the three RetryCallback outcomes of an onboard authority request onto a RequestCallback.
 * Failures go to onError, messages go to onFailure wrapped in an Exception, and success goes to
 * onSuccess. The retry count and codes go straight to RetryCallback.
 */
package onboard;

import com.caldeto.tc2.core.data.model.request.user.OnboardAuthorityRequest;
import com.caldeto.tc2.core.data.model.response.user.OnboardAuthorityResponse;

import app.callback2.RequestCallback;

import app.homecard.PartitionManagerFlagCallback;

import app.network.RetryCallback;

import apierror.ApiFailedException;

public final class OnboardAuthorityCallback extends RetryCallback {
    public final OnboardAuthorityRequest request;
    public final RequestCallback callback;

    /**
     * The PartitionManagerFlagCallback is stored under the RequestCallback type, so only
     * RequestCallback methods are called on it.
     */
    public OnboardAuthorityCallback(int maxRetries, int[] retryCodes, PartitionManagerFlagCallback requestCallback, OnboardAuthorityRequest request2) {
        super(maxRetries, retryCodes);
        this.callback = requestCallback;
        this.request = request2;
    }

    @Override // app.network.RetryCallback
    public final void onFailure(ApiFailedException exception) {
        this.callback.onError(new OnboardAuthorityResponse().getApiKey(), exception);
    }

    @Override // app.network.RetryCallback
    public final void onSuccess(Object response) {
        // The server response is not read; the caller always receives a newly constructed
        // OnboardAuthorityResponse.
        this.callback.onSuccess(new OnboardAuthorityResponse());
    }

    @Override // app.network.RetryCallback
    public final void onMessage(String message) {
        this.callback.onFailure(this.request.getApiKey(), new Exception(message));
    }
}
