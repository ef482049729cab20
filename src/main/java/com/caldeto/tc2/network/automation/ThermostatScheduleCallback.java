/*
 * Reports the outcome of a thermostat schedule on-or-off request under the
 * ThermostatScheduleStatusRequest's API key, making exactly one listener call per outcome.
 */
package com.caldeto.tc2.network.automation;

import apierror.ApiFailedException;
import automation.AutomationManager.ResultDispatcher;
import app.callback2.RequestCallback;
import app.network.RetryCallback;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.automation.common.data.model.request.ThermostatScheduleStatusRequest;

/**
 * Reports that the thermostat's schedule was switched on or off.
 */
public final class ThermostatScheduleCallback extends RetryCallback {
    public final RequestCallback listener;
    public final ThermostatScheduleStatusRequest request;

    public ThermostatScheduleCallback(int maxRetries, int[] statusCodesToIgnore, ResultDispatcher dispatcher, ThermostatScheduleStatusRequest request) {
        super(maxRetries, statusCodesToIgnore);
        this.listener = dispatcher;
        this.request = request;
    }

    @Override
    public final void onMessage(String message) {
        // onMessage and onFailure map crosswise onto the listener: a plain message goes to
        // onFailure wrapped in an Exception, an ApiFailedException to onError.
        this.listener.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object result) {
        // The server's result is not read; the BaseResponseModel tells only that the request with
        // this key succeeded.
        this.listener.onSuccess(new BaseResponseModel(this.request.getApiKey()));
    }

    @Override
    public final void onFailure(ApiFailedException failureException) {
        this.listener.onError(this.request.getApiKey(), failureException);
    }
}
