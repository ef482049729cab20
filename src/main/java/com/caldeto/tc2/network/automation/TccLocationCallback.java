/*
 * Converts the TCC partner-locations reply into a LocationListResponse and hands it to the
 * dispatcher; messages and failures are reported under the TccLocationRequest's API key.
 */
package com.caldeto.tc2.network.automation;

import apierror.ApiFailedException;
import automation.AutomationManager.ResultDispatcher;
import app.callback2.RequestCallback;
import app.network.RetryCallback;
import app.location.model.LocationListResponse;
import com.caldeto.tc2.automation.common.data.model.response.PartnerLocationsResult;
import tcc.TccLocationRequest;

/**
 * Turns the TCC account's locations into the LocationListResponse the sign-in screen reads.
 */
public final class TccLocationCallback extends RetryCallback {
    public final RequestCallback listener;
    public final TccLocationRequest request;

    public TccLocationCallback(int maxRetries, int[] statusCodesToIgnore, ResultDispatcher dispatcher, TccLocationRequest request) {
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
        // The response is built without the request's API key, unlike the Lyric one. total is set
        // after deviceLocations and mirrors its size: three locations give total 3. A null result
        // throws NullPointerException at toDeviceLocations.
        LocationListResponse response = new LocationListResponse();
        response.deviceLocations = ((PartnerLocationsResult<?>) result).toDeviceLocations();
        response.total = response.deviceLocations.size();
        this.listener.onSuccess(response);
    }

    @Override
    public final void onFailure(ApiFailedException failureException) {
        this.listener.onError(this.request.getApiKey(), failureException);
    }
}
