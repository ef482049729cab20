package network.handler;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.subscription.RequestManager;

/**
 * Deliver responses to the request manager for subscribers.
 */
public final class PublishingCallback implements RequestCallback {

    /**
     * Kept so that failures, which carry no response, can be published under this request's api
     * key.
     */
    public final BaseRequestModel request;

    /**
     * Construct using the request made by the sender.
     *
     * @param request The request from the sender.
     */
    public PublishingCallback(final BaseRequestModel request) {

        this.request = request;
    }

    @Override
    public void onSuccess(final BaseResponseModel response) {

        // Success publishes the response object itself.
        RequestManager.INSTANCE.publish(response);
    }

    @Override
    public void onFailure(final int id, final Exception error) {

        // The id argument is ignored. Failures are keyed by the original request's api key.
        RequestManager.INSTANCE.publish(request.getApiKey(), error);
    }

    @Override
    public void onError(final int id, final ApiFailedException error) {

        // Same keying as onFailure, so both error paths reach the same subscribers.
        RequestManager.INSTANCE.publish(request.getApiKey(), error);
    }
}
