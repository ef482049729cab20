/*
 * Publishes each outcome of one request through RequestManager.INSTANCE under that request's API
 * key, so subscribers can match it to the request.
 */
package app.events9;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;

import app.callback2.RequestCallback;
import app.subscription.RequestManager;
import apierror.ApiFailedException;

/**
 * Publishes the outcome of one request to its subscribers, under the request's API key.
 */
public class BaseRequestCallback implements RequestCallback {

    protected final BaseRequestModel request;

    public BaseRequestCallback(BaseRequestModel request) {
        this.request = request;
    }

    @Override
    public void onSuccess(BaseResponseModel response) {
        if (response == null) {
            return;
        }
        // Overwrites whatever key the response carried with the request's own key.
        response.setApiKey(request.getApiKey());
        RequestManager.INSTANCE.publish(response);
    }

    @Override
    public void onFailure(int requestId, Exception exception) {
        // The requestId argument is not used; failures and errors also publish under the request's
        // key.
        RequestManager.INSTANCE.publish(request.getApiKey(), exception);
    }

    @Override
    public void onError(int requestId, ApiFailedException exception) {
        RequestManager.INSTANCE.publish(request.getApiKey(), exception);
    }
}
