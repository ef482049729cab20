/*
 * Retrying callback for a request whose BaseResponse reply holds nothing the caller needs. The
 * retry count and retry codes go straight to RetryCallback. A success becomes a BaseResponseModel
 * tagged with the request's api key. A failed API call goes to onError, and a text message goes to
 * onFailure wrapped in an Exception, both under the same key.
 */
package app.task;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.helper.BaseResponse;
import app.network.RetryCallback;

/**
 * Reports that the home card order was saved, under the request's api key.
 */
public final class HomeInfoTask extends RetryCallback<BaseResponse> {
    public final RequestCallback callback;
    public final BaseRequestModel request;

    public HomeInfoTask(int maxRetries, int[] retryCodes, RequestCallback callback, BaseRequestModel request) {
        super(maxRetries, retryCodes);
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        // The reply body is not read; only the request's api key is passed on.
        callback.onSuccess(new BaseResponseModel(request.getApiKey()));
    }

    @Override
    public final void onFailure(ApiFailedException e) {
        callback.onError(request.getApiKey(), e);
    }

    @Override
    public final void onMessage(String message) {
        callback.onFailure(request.getApiKey(), new Exception(message));
    }
}
