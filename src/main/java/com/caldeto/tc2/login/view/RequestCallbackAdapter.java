/*
 * Subscription callback whose methods ignore every response, subscription and result.
 */
package com.caldeto.tc2.login.view;

import apierror.ApiFailedException;
import app.subscription.SubscriptionCallback;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

/**
 * No-op implementation of SubscriptionCallback.
 */
public final class RequestCallbackAdapter implements SubscriptionCallback {

    @Override
    public void onResponse(BaseResponseModel response) {
        // no-op
    }

    @Override
    public void onSubscribed(int subType) {
        // no-op
    }

    @Override
    public void onResult(int result, ApiFailedException e) {
        // no-op
    }

    @Override
    public boolean onError(int errorCode, Exception e) {
        // Returning false reports the error as not handled by this callback.
        return false;
    }
}
