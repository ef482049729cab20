/*
 * Reports the outcome of a garage door access code exchange to a ResultDispatcher under the
 * AccessCodeRequest's API key.
 */
package com.caldeto.tc2.network.automation;

import apierror.ApiFailedException;
import automation.AutomationManager.ResultDispatcher;
import app.callback2.RequestCallback;
import app.network.RetryCallback;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import app.request2.AccessCodeRequest;

/**
 * Reports that the garage door account's access code was exchanged for a token.
 */
public final class VeldetroTokenCallback extends RetryCallback {
    public final RequestCallback listener;
    public final AccessCodeRequest request;

    public VeldetroTokenCallback(int maxRetries, int[] statusCodesToIgnore, ResultDispatcher dispatcher, AccessCodeRequest request) {
        super(maxRetries, statusCodesToIgnore);
        this.listener = dispatcher;
        this.request = request;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object result) {
        // Nothing from the reply is passed on: the listener receives only a BaseResponseModel with
        // the key.
        this.listener.onSuccess(new BaseResponseModel(this.request.getApiKey()));
    }

    @Override
    public final void onFailure(ApiFailedException failureException) {
        // The ApiFailedException is forwarded as is to onError, so the listener sees the original
        // failure rather than a wrapped one.
        this.listener.onError(this.request.getApiKey(), failureException);
    }
}
