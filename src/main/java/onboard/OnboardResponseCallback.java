package onboard;

import app.network.RetryCallback;

import app.user.UserDetailsRequest;

import keypad.KeypadManager.ResponseCallback;

import app.callback2.RequestCallback;

import apierror.ApiFailedException;

import panel.model.UserDetailsResponse;

import partition.PartitionListResponse;

/**
 * Turns a user details reply into a partition list response for the caller.
 */
public final class OnboardResponseCallback extends RetryCallback {
    public final RequestCallback callback;
    public final UserDetailsRequest request;

    public OnboardResponseCallback(int i2, int[] iArr, ResponseCallback requestCallback, UserDetailsRequest request2) {
        super(i2, iArr);
        this.callback = requestCallback;
        this.request = request2;
    }

    /**
     * The payload must be a UserDetailsResponse, or the cast throws ClassCastException. A null
     * payload passes through as null userDetails.
     */
    @Override
    public final void onSuccess(Object obj) {
        UserDetailsResponse userDetailsResponse = (UserDetailsResponse) obj;
        PartitionListResponse partitionListResponse = new PartitionListResponse();
        partitionListResponse.userDetails = userDetailsResponse;
        this.callback.onSuccess(partitionListResponse);
    }

    @Override
    public final void onFailure(ApiFailedException d_22) {
        this.callback.onError(this.request.getApiKey(), d_22);
    }

    /**
     * Server text is wrapped in an Exception and reported via onFailure, not onError.
     */
    @Override
    public final void onMessage(String str) {
        this.callback.onFailure(this.request.getApiKey(), new Exception(str));
    }
}
