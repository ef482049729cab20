/*
 * Callback for a request whose success and failure must be reported under different api keys.
 * RequestDispatcher uses it when the push status is already 2, and RequestRetryListener uses it
 * once the push subscription succeeds; both pass it to GeofenceSaver together with the same
 * request.
 */
package app.requests;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;

import app.callback2.RequestCallback;
import app.subscription.RequestManager;

import apierror.ApiFailedException;

/**
 * Listener that publishes the response under api key 50 and failures under the request's api key
 */
public final class KeyedResponseListener implements RequestCallback { // Used in: RequestDispatcher
    /**
     * Only its api key is read, to route failures back to whoever waits on this request.
     */
    public final BaseRequestModel request;

    public KeyedResponseListener(BaseRequestModel request) {
        this.request = request;
    }

    @Override
    public void onSuccess(BaseResponseModel responseModel) {
        // Changes the api key on the response object itself before publishing it, so any other
        // holder of this model sees 50 as well.
        responseModel.setApiKey(50);
        RequestManager.INSTANCE.publish(responseModel);
    }

    @Override
    public void onFailure(int operationId, Exception exception) {
        // The operationId passed in is ignored here and in onError; the request's own key is
        // published instead.
        RequestManager.INSTANCE.publish(request.getApiKey(), exception);
    }

    @Override
    public void onError(int operationId, ApiFailedException apiFailedException) {
        RequestManager.INSTANCE.publish(request.getApiKey(), apiFailedException);
    }
}
