/*
 * Turns the outcome of a get-automation-switch call into listener calls. A plain message goes to
 * onFailure and an ApiFailedException goes to onError, both tagged with the request's api key. A
 * successful payload is treated as an AutomationSwitch and is reported as success only when it
 * carries a switch id.
 */
package com.caldeto.tc2.network.automation;

import apierror.ApiFailedException;
import automation.AutomationManager.ResultDispatcher;
import app.callback2.RequestCallback;
import app.network.RetryCallback;
import com.caldeto.tc2.automation.common.data.model.request.GetAutomationDeviceRequest;
import com.caldeto.tc2.core.data.model.response.automation.AutomationSwitch;
import com.caldeto.tc2.core.data.model.response.automation.AutomationSwitchResponse;

/**
 * Forwards get-automation-switch responses to the listener, reporting an error when no switch id is set.
 */
public final class AutomationSwitchCallback extends RetryCallback {
    public final RequestCallback listener;
    public final GetAutomationDeviceRequest request;

    public AutomationSwitchCallback(int maxRetries, int[] statusCodesToIgnore, ResultDispatcher dispatcher, GetAutomationDeviceRequest request) {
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
        // Any payload type other than AutomationSwitch throws ClassCastException here, and a null
        // payload fails at the id check below, so the listener hears nothing in either case.
        AutomationSwitch automationSwitch = (AutomationSwitch) response;
        // A switch id of 0 counts as no switch even though the call succeeded. Example: mSwitchID
        // 17 gives onSuccess with a wrapped response, while mSwitchID 0 gives onError.
        if (automationSwitch.mSwitchID != 0) {
            AutomationSwitchResponse automationSwitchResponse = new AutomationSwitchResponse();
            automationSwitchResponse.setAutomationSwitch(automationSwitch);
            this.listener.onSuccess(automationSwitchResponse);
        } else {
            // The payload's own result code and data are wrapped in an ApiFailedException, so the
            // listener gets it on the same path as a server-side failure.
            this.listener.onError(this.request.getApiKey(), new ApiFailedException(Integer.valueOf(automationSwitch.getResultCode()), automationSwitch.getResultData()));
        }
    }

    @Override
    public final void onFailure(ApiFailedException failureException) {
        this.listener.onError(this.request.getApiKey(), failureException);
    }
}
