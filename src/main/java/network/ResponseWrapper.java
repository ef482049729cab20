/*
 * Holds one request for its whole life so the outcome of that request can be published; a success
 * goes out as the response itself.
 */
package network;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.subscription.RequestManager;

/**
 * Publishes a request's outcome to RequestManager; failures go out under the request's api key.
 */
public final class ResponseWrapper implements RequestCallback {
    /**
     * Read only on the failure paths, for its api key.
     */
    public final BaseRequestModel request;

    public ResponseWrapper(BaseRequestModel request) {
        this.request = request;
    }

    @Override
    public final void onSuccess(BaseResponseModel response) {
        RequestManager.publish(response);
    }

    @Override
    public final void onFailure(int apiKey, Exception e) {
        // The apiKey argument is not used; the key comes from the held request, so that request
        // must be non-null when a failure or error arrives.
        RequestManager.publish(request.getApiKey(), e);
    }

    @Override
    public final void onError(int apiKey, ApiFailedException e) {
        RequestManager.publish(request.getApiKey(), e);
    }
}
