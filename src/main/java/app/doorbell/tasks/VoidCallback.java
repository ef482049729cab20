package app.doorbell.tasks;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.helper.BaseResponse;
import app.network.RetryCallback;

/**
 * For calls whose reply carries nothing but the result code: a success is reported as a bare
 * response under the request's api key, failures under the same key.
 */
public final class VoidCallback extends RetryCallback<BaseResponse> {

    private final RequestCallback callback;
    private final BaseRequestModel request;

    public VoidCallback(RequestCallback callback, BaseRequestModel request) {
        super(request.getmNumberOfRetries());
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        callback.onSuccess(new BaseResponseModel(request.getApiKey()));
    }

    @Override
    public void onFailure(ApiFailedException apiFailedException) {
        callback.onError(request.getApiKey(), apiFailedException);
    }

    @Override
    public void onMessage(String message) {
        callback.onFailure(request.getApiKey(), new Exception(message));
    }
}
