/*
 * Publishes a request's outcome to RequestManager. A success must be an EulaResponse and is
 * published as one. A failure or error is published under the stored request's api key, and the
 * apiKey argument is ignored.
 */
package network;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.subscription.RequestManager;
import responses.misc.EulaResponse;

public final class ResponseOnlyPublisher implements RequestCallback {
    public final BaseRequestModel request;

    public ResponseOnlyPublisher(BaseRequestModel request) {
        this.request = request;
    }

    @Override
    public final void onSuccess(BaseResponseModel response) {
        RequestManager requestManager = RequestManager.INSTANCE;
        // A success response of any other type throws ClassCastException here before anything is
        // published.
        requestManager.publish((EulaResponse) response);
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
