/*
 * Adapts the outcome of a master-code request into calls on a RequestCallback. Messages and API
 * errors are passed on with the request's API key: messages go to onFailure wrapped in an
 * Exception, and API errors go to onError.
 */
package app.network.callbacks;

import app.network.RetryCallback;
import app.callback2.RequestCallback;
import app.helper.BaseResponse;
import app.request3.MasterCodeRequest;
import request.dispatch.RequestResultPublisher;
import apierror.ApiFailedException;
import com.caldeto.tc2.home.data.model.response.ConnectionResponse;

public final class ArmingSettingsCallback extends RetryCallback {
    public final RequestCallback listener;
    public final MasterCodeRequest request;

    public ArmingSettingsCallback(int maxRetries, int[] retryCodes, RequestResultPublisher listener, MasterCodeRequest request) {
        super(maxRetries, retryCodes);
        this.listener = listener;
        this.request = request;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object response) {
        BaseResponse baseResponse = (BaseResponse) response;
        this.listener.onSuccess(new ConnectionResponse(0));
    }

    @Override
    public final void onFailure(ApiFailedException e) {
        this.listener.onError(this.request.getApiKey(), e);
    }
}
