package com.caldeto.tc2.network.automation;

import apierror.ApiFailedException;
import apierror.ParseDataException;
import automation.AutomationManager.ResultDispatcher;
import app.callback2.RequestCallback;
import g6.VeldetroGarageDoors;
import app.network.RetryCallback;
import app.request2.TimeSyncRequest;
import com.caldeto.tc2.core.data.model.BaseModel;

/**
 * Converts the response with {@link AutomationResponseMapper} and forwards the result to the listener.
 */
public final class ConvertedResponseCallback extends RetryCallback {
    public final RequestCallback listener;
    public final TimeSyncRequest apiKeyRequest;

    public ConvertedResponseCallback(int maxRetries, int[] statusCodesToIgnore, ResultDispatcher dispatcher, TimeSyncRequest request) {
        super(maxRetries, statusCodesToIgnore);
        this.listener = dispatcher;
        this.apiKeyRequest = request;
    }

    /**
     * Transport messages are reported as failures, wrapped in a new Exception keyed by the
     * request's api key.
     */
    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.apiKeyRequest.getApiKey(), new Exception(message));
    }

    /**
     * The payload must be a VeldetroGarageDoors. Mapper errors are split: ApiFailedException
     * goes to onError and ParseDataException to onFailure, so the listener can tell the two apart.
     */
    @Override
    public final void onSuccess(Object response) {
        BaseModel timeSyncRequest = this.apiKeyRequest;
        RequestCallback requestCallback = this.listener;
        try {
            requestCallback.onSuccess(AutomationResponseMapper.toLocationDeviceResponse((VeldetroGarageDoors) response));
        } catch (ApiFailedException failure) {
            failure.getMessage();
            requestCallback.onError(timeSyncRequest.getApiKey(), failure);
        } catch (ParseDataException parseException) {
            parseException.getMessage();
            requestCallback.onFailure(timeSyncRequest.getApiKey(), parseException);
        }
    }

    /**
     * API failures from the transport go to onError.
     */
    @Override
    public final void onFailure(ApiFailedException failureException) {
        this.listener.onError(this.apiKeyRequest.getApiKey(), failureException);
    }
}
