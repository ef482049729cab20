package service;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import app.callback2.RequestCallback;
import app.helper.BaseResponse;
import app.network.RetryCallback;
import apiresponses.ApiVersionResponse;

import apierror.ApiFailedException;

/**
 * Reply of the service version call (request 18): a reply reports the API version, an empty reply
 * or a message fails it, and an error answer is passed on as such.
 */
public final class ServiceVersionCallback extends RetryCallback<BaseResponse> {

    public final RequestCallback callback;
    public final BaseRequestModel request;

    public ServiceVersionCallback(int retryCount, int[] errorCode, RequestCallback callback, BaseRequestModel request) {
        super(retryCount, errorCode);
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onMessage(String message) {
        callback.onFailure(request.getApiKey(), new Exception(message));
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response == null) {
            onMessage("Data Parse Exception");
            return;
        }
        // the version travels as the reply's ResultData (the About screen shows it)
        callback.onSuccess(new ApiVersionResponse(response.getResultData()));
    }

    @Override
    public void onFailure(ApiFailedException exception) {
        callback.onError(request.getApiKey(), exception);
    }
}
