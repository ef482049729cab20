package request.dispatch;

import apierror.ApiFailedException;

import app.callback2.RequestCallback;
import app.subscription.RequestManager;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;

/**
 * Publishes the result of a request.
 * If there is response received from api call, result is published by this class
 */
public final class RequestResultPublisher implements RequestCallback {

    // <editor-fold desc="// Members">
// ==========================================================
// Members
// ==========================================================

    public final BaseRequestModel request;

    // </editor-fold desc="// Members">

    // <editor-fold desc="// Constructor">
// ==========================================================
// Constructor
// ==========================================================

    public RequestResultPublisher(BaseRequestModel request) {
        this.request = request;
    }

    // </editor-fold desc="// Constructor">

    // <editor-fold desc="// RequestCallback Implementations">
// ==========================================================
// RequestCallback Implementations
// ==========================================================

    @Override
    public void onSuccess(BaseResponseModel response) {
        // The response is published as received; the stored request is not used here.
        RequestManager.INSTANCE.publish(response);
    }

    /**
     * The requestId argument is ignored. Failures and errors are published under the api key of
     * the request captured at construction, so subscribers to that key receive them.
     */
    @Override
    public void onFailure(int requestId, Exception exception) {
        RequestManager.INSTANCE.publish(request.getApiKey(), exception);
    }

    @Override
    public void onError(int requestId, ApiFailedException error) {
        RequestManager.INSTANCE.publish(request.getApiKey(), error);
    }

    // </editor-fold desc="// RequestCallback Implementations">

}
