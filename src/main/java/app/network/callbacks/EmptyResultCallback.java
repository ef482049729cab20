/*
 * Adapts a request whose success body carries nothing the listener needs. Any BaseResponse success
 * becomes an empty ZoneStatusResponse. Messages and API errors are reported with the request's API
 * key. The retry codes are varargs, so passing none gives RetryCallback an empty array.
 */
package app.network.callbacks;

import app.network.RetryCallback;
import app.callback2.RequestCallback;
import app.helper.BaseResponse;
import app.homecard.PassthroughCallback;
import apierror.ApiFailedException;
import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.home.data.model.response.ZoneStatusResponse;

public final class EmptyResultCallback extends RetryCallback {
    public final RequestCallback listener;
    public final BaseRequestModel request;

    public EmptyResultCallback(int maxRetries, PassthroughCallback passthroughCallback, BaseRequestModel baseRequestModel, int... retryCodes) {
        super(maxRetries, retryCodes);
        this.listener = passthroughCallback;
        this.request = baseRequestModel;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object response) {
        BaseResponse baseResponse = (BaseResponse) response;
        this.listener.onSuccess(new ZoneStatusResponse());
    }

    @Override
    public final void onFailure(ApiFailedException e) {
        this.listener.onError(this.request.getApiKey(), e);
    }
}
