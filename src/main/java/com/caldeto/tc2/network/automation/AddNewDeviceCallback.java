/*
 * Turns the outcome of an add-device call into calls on the result sink. A plain message goes to
 * onFailure and an ApiFailedException goes to onError, both tagged with the request's api key. Any
 * success is reported as a new AddNewDeviceResponse. The request is kept so its api key can tag
 * failures and its change-icon flag can be carried into the success result.
 */
package com.caldeto.tc2.network.automation;

import apierror.ApiFailedException;
import app.automation.RequestResultSink;
import app.callback2.RequestCallback;
import app.network.RetryCallback;
import com.caldeto.tc2.automation.common.data.model.request.AutomationNewDeviceRequest;
import com.caldeto.tc2.core.data.model.response.automation.AddNewDeviceResponse;

/**
 * Reports the outcome of adding a new automation device to the listener.
 */
public final class AddNewDeviceCallback extends RetryCallback {
    public final AutomationNewDeviceRequest request;
    public final RequestCallback listener;

    /**
     * The sink is stored as the RequestCallback listener, so every outcome below reaches it
     * through that interface.
     */
    public AddNewDeviceCallback(int maxRetries, int[] statusCodesToIgnore, AutomationNewDeviceRequest request, RequestResultSink sink) {
        super(maxRetries, statusCodesToIgnore);
        this.request = request;
        this.listener = sink;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object response) {
        // The response payload is not read at all; only the request's isChangeIcon value goes into
        // the result.
        this.listener.onSuccess(new AddNewDeviceResponse(this.request.isChangeIcon()));
    }

    @Override
    public final void onFailure(ApiFailedException failureException) {
        this.listener.onError(this.request.getApiKey(), failureException);
    }
}
