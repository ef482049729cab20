/*
 * Relays a request's outcome to RequestManager. A success publishes the response as is. A failure
 * or error is published under the stored request's api key, whatever apiKey the caller reports.
 */
package network;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.subscription.RequestManager;

public final class RequestPublisher implements RequestCallback {
    /**
     * Held only to supply the api key for failure and error publishing.
     */
    public final BaseRequestModel request;

    public RequestPublisher(BaseRequestModel request) {
        this.request = request;
    }

    @Override
    public final void onSuccess(BaseResponseModel response) {
        RequestManager.INSTANCE.publish(response);
    }

    @Override
    public final void onFailure(int apiKey, Exception error) {
        RequestManager requestManager = RequestManager.INSTANCE;
        requestManager.publish(this.request.getApiKey(), error);
    }

    @Override
    public final void onError(int apiKey, ApiFailedException error) {
        RequestManager requestManager = RequestManager.INSTANCE;
        requestManager.publish(this.request.getApiKey(), error);
    }
}
