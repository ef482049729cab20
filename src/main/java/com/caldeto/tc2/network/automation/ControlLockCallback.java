/*
 * Handles a lock control result. The ControlSwitchResponse is mapped with
 * AutomationResponseMapper, together with the device id and the lock state taken from the original
 * request. The api key of the stored model is then stamped on the result before it is passed on.
 * Mapper errors are split by type and keyed by the model. Plain messages and transport failures
 * are keyed by the lock request instead.
 */
package com.caldeto.tc2.network.automation;

import apierror.ApiFailedException;
import apierror.ParseDataException;
import automation.AutomationManager.ResultDispatcher;
import app.callback2.RequestCallback;
import app.network.RetryCallback;
import com.caldeto.tc2.automation.common.data.model.request.ControlAutomationLockRequest;
import com.caldeto.tc2.core.data.model.BaseModel;
import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.response.automation.ControlSwitchResponse;

/**
 * Converts lock control responses with the requested lock state and forwards them to the listener.
 */
public final class ControlLockCallback extends RetryCallback {
    public final ControlAutomationLockRequest request;
    public final BaseRequestModel model;
    public final RequestCallback listener;

    /**
     * Two key sources are kept: request supplies the device id, the state and the key for
     * onMessage and onFailure, while model supplies the key for mapped results and mapper errors.
     */
    public ControlLockCallback(int maxRetries, int[] statusCodesToIgnore, ControlAutomationLockRequest request, BaseRequestModel model, ResultDispatcher dispatcher) {
        super(maxRetries, statusCodesToIgnore);
        this.request = request;
        this.model = model;
        this.listener = dispatcher;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object response) {
        ControlSwitchResponse controlSwitchResponse = (ControlSwitchResponse) response;
        ControlAutomationLockRequest controlAutomationLockRequest = this.request;
        RequestCallback requestCallback = this.listener;
        BaseModel baseRequestModel = this.model;
        try {
            // The state handed to the mapper comes from the request, not from the response. A null
            // getDeviceDetails throws NullPointerException, which neither catch block handles.
            BaseResponseModel controlSwitchApiResponse = AutomationResponseMapper.toControlSwitchApiResponse(controlSwitchResponse, controlAutomationLockRequest.getDeviceId(), controlAutomationLockRequest.getDeviceDetails().getState());
            // The delivered result carries the model's api key, which can differ from the
            // request's key used in onMessage and onFailure.
            controlSwitchApiResponse.setApiKey(baseRequestModel.getApiKey());
            requestCallback.onSuccess(controlSwitchApiResponse);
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
