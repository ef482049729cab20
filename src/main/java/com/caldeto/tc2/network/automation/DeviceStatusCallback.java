/*
 * Passes a successful device status result to the listener, wrapped in GetDeviceStatusAPIResponse,
 * but only when it carries device info. Every path uses the api key of the stored model. Plain
 * messages and a missing device info go to onFailure, and an ApiFailedException goes to onError.
 */
package com.caldeto.tc2.network.automation;

import apierror.ApiFailedException;
import automation.AutomationManager.ResultDispatcher;
import app.callback2.RequestCallback;
import app.network.RetryCallback;
import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.request.main.GetDeviceStatusResult;
import com.caldeto.tc2.core.data.model.response.main.GetDeviceStatusAPIResponse;

import java.util.Objects;

/**
 * Forwards the device status to the listener, failing when the result has no device info.
 */
public final class DeviceStatusCallback extends RetryCallback {
    public final RequestCallback listener;
    public final BaseRequestModel model;

    /**
     * statusCodesToIgnore is varargs here, so callers may list codes inline or pass none at all.
     */
    public DeviceStatusCallback(int maxRetries, ResultDispatcher dispatcher, BaseRequestModel model, int... statusCodesToIgnore) {
        super(maxRetries, statusCodesToIgnore);
        this.listener = dispatcher;
        this.model = model;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.model.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object response) {
        // A payload of another type throws ClassCastException, and a null payload throws at the
        // device info check, before the listener is called.
        GetDeviceStatusResult getDeviceStatusResult = (GetDeviceStatusResult) response;
        getDeviceStatusResult.getResultData();
        // A result with null device info is reported through onFailure with an Exception that has
        // no message, not as an API error.
        if (getDeviceStatusResult.getDeviceInfo() != null) {
            new GetDeviceStatusAPIResponse(getDeviceStatusResult);
            this.listener.onSuccess(new GetDeviceStatusAPIResponse(getDeviceStatusResult));
        } else {
            this.listener.onFailure(this.model.getApiKey(), new Exception());
        }
    }

    @Override
    public final void onFailure(ApiFailedException failureException) {
        Objects.toString(failureException);
        this.listener.onError(this.model.getApiKey(), failureException);
    }
}
