/*
 * Maps the reply to a thermostat control request into a response built from both the reply and the
 * original request, and reports it, or an error, to the listener under the request's API key.
 */
package com.caldeto.tc2.network.automation;

import apierror.ApiFailedException;
import apierror.ParseDataException;
import app.callback2.RequestCallback;
import app.helper.BaseResponse;
import app.network.RetryCallback;
import com.caldeto.tc2.automation.common.data.model.request.ControlThermostatRequest;

/**
 * Turns the reply of a thermostat command into a ControlThermostatApiResponse holding the
 * thermostat as it was sent.
 */
public final class ControlThermostatCallback extends RetryCallback {
    public final ControlThermostatRequest request;
    public final RequestCallback listener;

    public ControlThermostatCallback(int maxRetries, int[] statusCodesToIgnore, ControlThermostatRequest request, RequestCallback listener) {
        super(maxRetries, statusCodesToIgnore);
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object result) {
        // The cast assumes a BaseResponse result. Mapping errors are split by type: an
        // ApiFailedException is reported through onError, like a transport failure, and a
        // ParseDataException through onFailure, like a server message. Only one listener method
        // runs per reply, because listener.onSuccess is skipped when the mapper throws.
        try {
            this.listener.onSuccess(AutomationResponseMapper.toControlThermostatApiResponse((BaseResponse) result, this.request));
        } catch (ApiFailedException failure) {
            this.listener.onError(this.request.getApiKey(), failure);
        } catch (ParseDataException parseException) {
            this.listener.onFailure(this.request.getApiKey(), parseException);
        }
    }

    @Override
    public final void onFailure(ApiFailedException failureException) {
        this.listener.onError(this.request.getApiKey(), failureException);
    }
}
