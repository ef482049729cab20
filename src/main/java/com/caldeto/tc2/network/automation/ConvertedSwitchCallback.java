/*
 * Maps a successful BaseResponse with AutomationResponseMapper.toSimpleResponse and passes the
 * result to the listener. Every failure path is tagged with the api key of the garage-door list
 * request.
 */
package com.caldeto.tc2.network.automation;

import apierror.ApiFailedException;
import apierror.ParseDataException;
import automation.AutomationManager.ResultDispatcher;
import app.callback2.RequestCallback;
import app.helper.BaseResponse;
import app.network.RetryCallback;
import app.request2.GarageDoorListRequest;
import com.caldeto.tc2.core.data.model.BaseModel;

/**
 * Converts the response with {@link AutomationResponseMapper} and forwards the result to the listener.
 */
public final class ConvertedSwitchCallback extends RetryCallback {
    public final RequestCallback listener;
    public final GarageDoorListRequest apiKeyRequest;

    /**
     * The request is used only as an api key source for the listener calls.
     */
    public ConvertedSwitchCallback(int maxRetries, int[] statusCodesToIgnore, ResultDispatcher dispatcher, GarageDoorListRequest request) {
        super(maxRetries, statusCodesToIgnore);
        this.listener = dispatcher;
        this.apiKeyRequest = request;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.apiKeyRequest.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object response) {
        BaseModel garageDoorListRequest = this.apiKeyRequest;
        RequestCallback requestCallback = this.listener;
        try {
            // A payload that is not a BaseResponse throws ClassCastException here, and neither
            // catch block handles it.
            requestCallback.onSuccess(AutomationResponseMapper.toSimpleResponse((BaseResponse) response));
        } catch (ApiFailedException failure) {
            failure.getMessage();
            requestCallback.onError(garageDoorListRequest.getApiKey(), failure);
        } catch (ParseDataException parseException) {
            parseException.getMessage();
            requestCallback.onFailure(garageDoorListRequest.getApiKey(), parseException);
        }
    }

    @Override
    public final void onFailure(ApiFailedException failureException) {
        // Transport failures reach the listener's onFailure here, the same listener method used
        // for plain messages and parse errors.
        this.listener.onFailure(this.apiKeyRequest.getApiKey(), failureException);
    }
}
