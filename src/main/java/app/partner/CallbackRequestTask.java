package app.partner;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.home.data.model.response.SessionInfoResponse;

import apierror.ApiFailedException;

import app.callback2.RequestCallback;
import app.helper.BaseResponse;
import app.homecard.TargetPublishCallback;
import app.network.RetryCallback;

import java.util.Objects;

/**
 * Retrying request callback that reports an empty SessionInfoResponse on success.
 */
public final class CallbackRequestTask extends RetryCallback {
    public final RequestCallback callback;
    public final BaseRequestModel request;

    /**
     * @param maxRetries passed on to RetryCallback
     * @param callback   callback to receive results or errors
     * @param request    originating request model (used for error context)
     * @param retryCodes passed on to RetryCallback
     */
    public CallbackRequestTask(
            int maxRetries,
            TargetPublishCallback callback,
            BaseRequestModel request,
            int... retryCodes
    ) {
        // Retry count and retry codes are handled by RetryCallback.
        super(maxRetries, retryCodes);
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final void onMessage(String msg) {
        // Message-only failures are wrapped in a plain Exception and reported through onFailure
        // with the request's API key.
        Exception ex = new Exception(msg);
        int apiKey = request.getApiKey();
        callback.onFailure(apiKey, ex);
    }

    @Override
    public final void onSuccess(Object response) {
        // The cast throws if the response is not a BaseResponse. Its content is otherwise unused,
        // and a new empty SessionInfoResponse is reported.
        BaseResponse base = (BaseResponse) response;
        base.toString();
        SessionInfoResponse result = new SessionInfoResponse();
        callback.onSuccess(result);
    }

    @Override
    public final void onFailure(ApiFailedException error) {
        Objects.toString(error);
        int apiKey = this.request.getApiKey();
        callback.onError(apiKey, error);
    }
}
