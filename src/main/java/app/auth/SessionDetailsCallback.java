package app.auth;

import app.callback2.RequestCallback;
import app.network.RetryCallback;
import apierror.ApiFailedException;
import com.caldeto.tc2.core.data.model.BaseRequestModel;
import responses.misc.SessionDetailsResponse;

public final class SessionDetailsCallback extends RetryCallback {
    public final RequestCallback callback;
    public final BaseRequestModel request;

    public SessionDetailsCallback(int times, int[] errorCodes, RequestCallback callback, BaseRequestModel request) {
        super(times, errorCodes);
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final void onMessage(String message) {
        callback.onError(request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object response) {
        SessionDetailsResponse session = (SessionDetailsResponse) response;
        try {
            callback.onSuccess(AppContextHolder.convert(session));
        } catch (ApiFailedException e) {
            callback.onApiError(request.getApiKey(), e);
        }
    }

    @Override
    public final void onFailure2(ApiFailedException e) {
        callback.onApiError(request.getApiKey(), e);
    }
}
