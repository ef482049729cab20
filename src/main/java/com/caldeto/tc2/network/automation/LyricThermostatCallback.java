/*
 * Reports the end of a Lyric thermostat add-or-remove request to a ResultDispatcher under the
 * LyricDevicesRequest's API key.
 */
package com.caldeto.tc2.network.automation;

import apierror.ApiFailedException;
import automation.AutomationManager.ResultDispatcher;
import app.callback2.RequestCallback;
import app.network.RetryCallback;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import app.lyric.LyricDevicesRequest;

/**
 * Reports that the Lyric thermostats were added to or removed from the panel.
 */
public final class LyricThermostatCallback extends RetryCallback {
    public final RequestCallback listener;
    public final LyricDevicesRequest request;

    public LyricThermostatCallback(int maxRetries, int[] statusCodesToIgnore, ResultDispatcher dispatcher, LyricDevicesRequest request) {
        super(maxRetries, statusCodesToIgnore);
        this.listener = dispatcher;
        this.request = request;
    }

    @Override
    public final void onMessage(String message) {
        // A server message becomes a new Exception so it reaches onFailure; API failures use
        // onError instead.
        this.listener.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object result) {
        // The reply body is ignored: success is a BaseResponseModel carrying only the API key, so
        // listeners learn nothing of which thermostats changed.
        this.listener.onSuccess(new BaseResponseModel(this.request.getApiKey()));
    }

    @Override
    public final void onFailure(ApiFailedException failureException) {
        this.listener.onError(this.request.getApiKey(), failureException);
    }
}
