/*
 * Publishes a request's outcome to RequestManager. A success must be an EulaListResponse and is
 * published as that type. A failure or error is published under the stored request's api key, not
 * the apiKey argument.
 */
package network;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.subscription.RequestManager;
import responses.misc.EulaListResponse;

public final class ResultPublisher implements RequestCallback {
    public final BaseRequestModel request;
    public final ApiRequestHandler session;

    public ResultPublisher(ApiRequestHandler session, BaseRequestModel request) {
        this.session = session;
        this.request = request;
    }

    @Override
    public final void onSuccess(BaseResponseModel responseModel) {
        // A success response of any other type throws ClassCastException before anything is
        // published.
        EulaListResponse response = (EulaListResponse) responseModel;
        RequestManager requestManager = RequestManager.INSTANCE;
        requestManager.publish(response);
    }

    @Override
    public final void onFailure(int apiKey, Exception error) {
        RequestManager requestManager = RequestManager.INSTANCE;
        requestManager.publish(this.request.getApiKey(), error);
    }

    @Override
    public final void onError(int apiKey, ApiFailedException exception) {
        RequestManager requestManager = RequestManager.INSTANCE;
        requestManager.publish(this.request.getApiKey(), exception);
    }
}
