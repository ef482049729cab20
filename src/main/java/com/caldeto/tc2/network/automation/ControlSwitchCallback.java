/*
 * Handles a switch control result by mapping the ControlSwitchResponse with
 * AutomationResponseMapper, together with the device id and the level taken from the original
 * request, and passing the result on. Unlike the lock variant, no api key is set on the mapped
 * result. Mapper errors are keyed by the stored model. Plain messages and transport failures are
 * keyed by the switch request.
 */
package com.caldeto.tc2.network.automation;

import apierror.ApiFailedException;
import apierror.ParseDataException;
import automation.AutomationManager.ResultDispatcher;
import app.callback2.RequestCallback;
import app.network.RetryCallback;
import com.caldeto.tc2.automation.common.data.model.request.ControlAutomationSwitchRequest;
import com.caldeto.tc2.core.data.model.BaseModel;
import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.response.automation.ControlSwitchResponse;

/**
 * Converts switch control responses with the requested level and forwards them to the listener.
 */
public final class ControlSwitchCallback extends RetryCallback {
    public final RequestCallback listener;
    public final ControlAutomationSwitchRequest request;
    public final BaseRequestModel model;

    public ControlSwitchCallback(int maxRetries, int[] statusCodesToIgnore, ResultDispatcher dispatcher, ControlAutomationSwitchRequest request, BaseRequestModel model) {
        super(maxRetries, statusCodesToIgnore);
        this.listener = dispatcher;
        this.request = request;
        this.model = model;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object response) {
        ControlSwitchResponse controlSwitchResponse = (ControlSwitchResponse) response;
        BaseModel baseRequestModel = this.model;
        ControlAutomationSwitchRequest controlAutomationSwitchRequest = this.request;
        RequestCallback requestCallback = this.listener;
        try {
            // The level comes from the request's device details, not from the response. A null
            // getDeviceDetails throws NullPointerException outside both catch blocks.
            requestCallback.onSuccess(AutomationResponseMapper.toControlSwitchApiResponse(controlSwitchResponse, controlAutomationSwitchRequest.getDeviceId(), controlAutomationSwitchRequest.getDeviceDetails().getLevel()));
        } catch (ApiFailedException failure) {
            failure.getMessage();
            requestCallback.onError(baseRequestModel.getApiKey(), failure);
        } catch (ParseDataException parseException) {
            parseException.getMessage();
            requestCallback.onFailure(baseRequestModel.getApiKey(), parseException);
        }
    }

    @Override
    public final void onFailure(ApiFailedException failureException) {
        this.listener.onError(this.request.getApiKey(), failureException);
    }
}
