/*
 * Reports a save-Wi-Fi-locks call to the listener. Any success becomes an empty
 * SaveWifiLocksResponse, a plain message goes to onFailure, and an ApiFailedException goes to
 * onError. All of them are tagged with the stored request's api key.
 */
package com.caldeto.tc2.network.automation;

import apierror.ApiFailedException;
import automation.AutomationManager.ResultDispatcher;
import app.callback2.RequestCallback;
import app.helper.BaseResponse;
import app.network.RetryCallback;
import com.caldeto.tc2.automation.common.data.model.response.SaveWifiLocksResponse;
import com.caldeto.tc2.core.data.model.BaseRequestModel;

import java.util.Objects;

/**
 * Reports saved Wi-Fi locks to the listener.
 */
public final class SaveWifiLocksCallback extends RetryCallback {
    public final RequestCallback listener;
    public final BaseRequestModel request;

    /**
     * statusCodesToIgnore is varargs, so callers can pass codes inline or none.
     */
    public SaveWifiLocksCallback(int maxRetries, ResultDispatcher dispatcher, BaseRequestModel request, int... statusCodesToIgnore) {
        super(maxRetries, statusCodesToIgnore);
        this.listener = dispatcher;
        this.request = request;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object response) {
        ((BaseResponse) response).getResultData();
        // The payload's contents are not used. A payload that is not a BaseResponse throws
        // ClassCastException before this line runs, so the listener is never called.
        this.listener.onSuccess(new SaveWifiLocksResponse());
    }

    @Override
    public final void onFailure(ApiFailedException failureException) {
        Objects.toString(failureException);
        this.listener.onError(this.request.getApiKey(), failureException);
    }
}
