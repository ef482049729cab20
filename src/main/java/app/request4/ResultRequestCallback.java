/*
 * Maps a webservice outcome onto a RequestCallback. A successful ApiResponse is turned into an
 * ApiResult, a message is wrapped in an Exception for onFailure, and an ApiFailedException goes
 * unchanged to onError under the request's api key.
 */
package app.request4;

import app.callback2.RequestCallback;
import app.network.RetryCallback;
import app.streaming.callback.ResponseCallback;

import apierror.ApiFailedException;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import java.util.Objects;

import request.ApiResponse;
import request.ApiResult;

/**
 * Class to notify result of webservice calls
 */
public final class ResultRequestCallback extends RetryCallback {
    public final RequestCallback callback;
    public final BaseRequestModel baseRequest;

    /**
     * The retry limit and retry codes go unchanged to RetryCallback.
     */
    public ResultRequestCallback(int webrv_RetryLimit, ResponseCallback callback, BaseRequestModel baseRequest, int... retryCode) {
        super(webrv_RetryLimit, retryCode);
        this.callback = callback;
        this.baseRequest = baseRequest;
    }

    @Override
    public final void onMessage(String message) {
        callback.onFailure(baseRequest.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object data) {
        ApiResponse result = (ApiResponse) data;
        // Code, message and status are copied in that order from the response's data object into
        // the ApiResult.
        callback.onSuccess(new ApiResult(result.getData().getCode(), result.getData().getMessage(), result.getData().getStatus()));
    }

    @Override
    public final void onFailure(ApiFailedException e) {
        Objects.toString(e);
        callback.onError(baseRequest.getApiKey(), e);
    }
}
