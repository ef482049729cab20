/*
 * Reports one request's outcome to RequestManager. A success publishes the response as received. A
 * failure or error is published under the stored request's api key rather than the apiKey
 * argument.
 */
package network;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.subscription.RequestManager;

public final class ModelPublisher implements RequestCallback {
    /**
     * Used only for its api key when reporting failures and errors.
     */
    public final BaseRequestModel request;

    public ModelPublisher(BaseRequestModel request) {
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
        RequestManager.INSTANCE.publish(request.getApiKey(), error);
    }
}
