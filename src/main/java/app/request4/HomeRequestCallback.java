/*
 * Maps the outcome of a status call onto a RequestCallback. Messages become an Exception for
 * onFailure, API failures go to onError unchanged, and any non-null EmptyStatusResponse counts as
 * success.
 */
package app.request4;

import app.callback2.RequestCallback;
import app.network.RetryCallback;
import app.streaming.callback.ResponseCallback;

import apierror.ApiFailedException;
import apierror.ParseDataException;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.home.data.model.response.EmptyStatusResponse;

import java.util.Objects;

import request.ApiResult;

/**
 * Listener of status requests
 */
public final class HomeRequestCallback extends RetryCallback {
    /**
     * base request model
     */
    public final BaseRequestModel baseRequest;
    public final RequestCallback callback;

    /**
     * The ResponseCallback is stored as a RequestCallback, while maxRetries and retryCodes go
     * unchanged to RetryCallback.
     */
    public HomeRequestCallback(int maxRetries, ResponseCallback responseCallback, BaseRequestModel baseRequestModel, int... retryCodes) {
        super(maxRetries, retryCodes);
        this.callback = responseCallback;
        this.baseRequest = baseRequestModel;
    }

    @Override
    public final void onMessage(String message) {
        callback.onFailure(baseRequest.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object data) {
        EmptyStatusResponse response = (EmptyStatusResponse) data;
        try {
            // A null response is thrown and caught right here, so it is reported through onFailure
            // as a new ParseDataException.
            if (response == null) {
                throw new ParseDataException();
            }
            // The response body is not read; success always reports an ApiResult of empty strings
            // and 0.
            this.callback.onSuccess(new ApiResult("", "", 0));
        } catch (ParseDataException e) {
            callback.onFailure(baseRequest.getApiKey(), new ParseDataException());
        }
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        callback.onError(baseRequest.getApiKey(), apiFailedException);
    }
}
