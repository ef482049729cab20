/*
 * Forwards one request's outcome to RequestManager. A success publishes the response unchanged. A
 * failure or error is published under the stored request's api key, and the apiKey argument is
 * ignored.
 */
package network;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.subscription.RequestManager;

public final class KeyedRequestPublisher implements RequestCallback {
    /**
     * Kept only for its api key, used when reporting failures and errors.
     */
    public final BaseRequestModel request;

    public KeyedRequestPublisher(BaseRequestModel request) {
        this.request = request;
    }

    @Override
    public final void onSuccess(BaseResponseModel response) {
        RequestManager requestManager = RequestManager.INSTANCE;
        requestManager.publish(response);
    }

    @Override
    public final void onFailure(int apiKey, Exception exception) {
        RequestManager requestManager = RequestManager.INSTANCE;
        requestManager.publish(this.request.getApiKey(), exception);
    }

    @Override
    public final void onError(int apiKey, ApiFailedException exception) {
        RequestManager requestManager = RequestManager.INSTANCE;
        requestManager.publish(this.request.getApiKey(), exception);
    }
}
