/*
 * Turns the outcome of a get-automation-thermostat call into listener calls. A plain message goes
 * to onFailure and an ApiFailedException goes to onError, both tagged with the request's api key.
 * A successful payload is treated as an AutomationThermostat and is reported as success only when
 * it carries a thermostat id.
 */
package com.caldeto.tc2.network.automation;

import apierror.ApiFailedException;
import automation.AutomationManager.ResultDispatcher;
import app.callback2.RequestCallback;
import app.network.RetryCallback;
import com.caldeto.tc2.automation.common.data.model.request.GetAutomationDeviceRequest;
import com.caldeto.tc2.core.data.model.response.automation.AutomationThermostat;
import com.caldeto.tc2.core.data.model.response.automation.AutomationThermostatResponse;

/**
 * Forwards get-automation-thermostat responses to the listener, reporting an error when no thermostat id is set.
 */
public final class AutomationThermostatCallback extends RetryCallback {
    public final RequestCallback listener;
    public final GetAutomationDeviceRequest request;

    public AutomationThermostatCallback(int maxRetries, int[] statusCodesToIgnore, ResultDispatcher dispatcher, GetAutomationDeviceRequest request) {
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
        // Any payload type other than AutomationThermostat throws ClassCastException here, and a
        // null payload fails at the id check, so the listener hears nothing in either case.
        AutomationThermostat automationThermostat = (AutomationThermostat) response;
        // A thermostat id of 0 counts as no thermostat even on a successful call. Example:
        // mThermostatID 5 gives onSuccess, while mThermostatID 0 gives onError.
        if (automationThermostat.mThermostatID != 0) {
            AutomationThermostatResponse automationThermostatResponse = new AutomationThermostatResponse();
            automationThermostatResponse.setAutomationThermostat(automationThermostat);
            this.listener.onSuccess(automationThermostatResponse);
        } else {
            // The payload's result code and data become an ApiFailedException, so the listener
            // sees it exactly as it would see a failed API call.
            this.listener.onError(this.request.getApiKey(), new ApiFailedException(Integer.valueOf(automationThermostat.getResultCode()), automationThermostat.getResultData()));
        }
    }

    @Override
    public final void onFailure(ApiFailedException failureException) {
        this.listener.onError(this.request.getApiKey(), failureException);
    }
}
