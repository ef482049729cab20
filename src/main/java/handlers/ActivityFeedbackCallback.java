package handlers;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;

import java.util.Objects;

import apierror.ApiFailedException;
import app.streaming.callback.ResponseCallback;
import callback.RetryCallback;

/**
 * Answer of a detection feedback post (key 1066): the reply carries nothing to show, so a success
 * is reported as a plain model under the request's key. Failures are keyed by the request's api
 * key: text goes to onFailure and ApiFailedException goes to onError.
 */
public final class ActivityFeedbackCallback extends RetryCallback {

    public final ResponseCallback listener;
    public final BaseRequestModel request;

    public ActivityFeedbackCallback(int maxRetries, ResponseCallback listener, BaseRequestModel request) {
        super(maxRetries);
        this.listener = listener;
        this.request = request;
    }

    @Override
    public final void onSuccess(Object result) {
        listener.onSuccess(new BaseResponseModel(request.getApiKey()));
    }

    @Override
    public final void onMessage(String message) {
        listener.onFailure(request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        listener.onError(request.getApiKey(), apiFailedException);
    }
}
