/*
 * Relays the outcome of a Carrier thermostat add-or-remove request to a ResultDispatcher, tagging
 * each reply with the API key of the stored request model. Each of the three callbacks makes
 * exactly one listener call, and the server's result body is never read.
 */
package com.caldeto.tc2.network.automation;

import apierror.ApiFailedException;
import automation.AutomationManager.ResultDispatcher;
import app.callback2.RequestCallback;
import app.model.CarrierInfoRequest;
import app.network.RetryCallback;
import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;

/**
 * Reports that the Carrier thermostats were added to or removed from the panel.
 */
public final class CarrierThermostatCallback extends RetryCallback {
    public final RequestCallback listener;
    public final BaseRequestModel model;
    public final CarrierInfoRequest request;

    /**
     * maxRetries and statusCodesToIgnore go unchanged to RetryCallback; the dispatcher is kept
     * through its RequestCallback interface.
     */
    public CarrierThermostatCallback(int maxRetries, int[] statusCodesToIgnore, ResultDispatcher dispatcher, BaseRequestModel model, CarrierInfoRequest request) {
        super(maxRetries, statusCodesToIgnore);
        this.listener = dispatcher;
        this.model = model;
        this.request = request;
    }

    @Override
    public final void onMessage(String message) {
        // A plain server message goes to onFailure wrapped in a new Exception, while an
        // ApiFailedException goes to onError, so the listener tells the two kinds apart by method.
        this.listener.onFailure(this.model.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object result) {
        this.listener.onSuccess(new BaseResponseModel(this.model.getApiKey()));
    }

    @Override
    public final void onFailure(ApiFailedException failureException) {
        this.listener.onError(this.model.getApiKey(), failureException);
    }
}
