/*
 * Converts a successful partner-locations reply into a LyricLocationsResponse keyed by the
 * request's API key and hands it to the dispatcher; messages and failures go to onFailure and
 * onError under the same key.
 */
package com.caldeto.tc2.network.automation;

import apierror.ApiFailedException;
import automation.AutomationManager.ResultDispatcher;
import app.callback2.RequestCallback;
import app.network.RetryCallback;
import com.caldeto.tc2.automation.common.data.model.response.PartnerLocationsResult;
import com.caldeto.tc2.automation.partnerdevices.lyric.data.model.response.LyricLocationsResponse;
import app.lyric.LyricDeviceRequest;

/**
 * Turns the Lyric account's locations into the LyricLocationsResponse the sign-in screen reads.
 */
public final class LyricLocationCallback extends RetryCallback {
    public final RequestCallback listener;
    public final LyricDeviceRequest request;

    public LyricLocationCallback(int maxRetries, int[] statusCodesToIgnore, ResultDispatcher dispatcher, LyricDeviceRequest request) {
        super(maxRetries, statusCodesToIgnore);
        this.listener = dispatcher;
        this.request = request;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object result) {
        // The response is created with the API key so the dispatcher can match it to its request.
        // The cast uses a wildcard since the type argument is not known at run time; a null result
        // throws NullPointerException at toDeviceLocations.
        LyricLocationsResponse response = new LyricLocationsResponse(this.request.getApiKey());
        response.setLocations(((PartnerLocationsResult<?>) result).toDeviceLocations());
        this.listener.onSuccess(response);
    }

    @Override
    public final void onFailure(ApiFailedException failureException) {
        this.listener.onError(this.request.getApiKey(), failureException);
    }
}
