/*
 * Completes a user details request over RetryCallback. Success wraps the user details in a
 * PartitionListResponse for the RequestCallback, while failures and messages are reported with the
 * request's API key.
 */
package onboard;

import app.network.RetryCallback;

import app.user.UserDetailsRequest;

import keypad.KeypadManager.ResponseCallback;

import app.callback2.RequestCallback;

import apierror.ApiFailedException;

import panel.model.UserDetailsResponse;

import partition.PartitionListResponse;

public final class OnboardResponseCallback extends RetryCallback {
    public final RequestCallback callback;
    public final UserDetailsRequest request;

    /**
     * The ResponseCallback is stored as a RequestCallback, so only RequestCallback methods are
     * called on it.
     */
    public OnboardResponseCallback(int maxRetries, int[] retryCodes, ResponseCallback requestCallback, UserDetailsRequest request2) {
        super(maxRetries, retryCodes);
        this.callback = requestCallback;
        this.request = request2;
    }

    @Override
    public final void onSuccess(Object response) {
        // The response must be a UserDetailsResponse; any other type throws ClassCastException
        // here, before the callback is reached.
        UserDetailsResponse userDetailsResponse = (UserDetailsResponse) response;
        // Only userDetails is set on the new PartitionListResponse; its other fields keep whatever
        // the constructor gives them.
        PartitionListResponse partitionListResponse = new PartitionListResponse();
        partitionListResponse.userDetails = userDetailsResponse;
        this.callback.onSuccess(partitionListResponse);
    }

    @Override
    public final void onFailure(ApiFailedException exception) {
        this.callback.onError(this.request.getApiKey(), exception);
    }

    @Override
    public final void onMessage(String message) {
        this.callback.onFailure(this.request.getApiKey(), new Exception(message));
    }
}
