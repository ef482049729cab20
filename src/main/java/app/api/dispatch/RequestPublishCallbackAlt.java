package app.api.dispatch;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;

import apierror.ApiFailedException;

import app.callback2.RequestCallback;

import app.subscription.RequestManager;

/**
 * Behaves exactly like RequestPublishCallback. The dispatcher uses it for key 71 with a
 * UserRequest.
 */
public final class RequestPublishCallbackAlt implements RequestCallback {
    public final RequestDispatcher mDispatcher;
    public final BaseRequestModel mApiRequest;

    /**
     * Instantiates a new Request publish callback.
     *
     * @param dispatcher the dispatcher
     * @param apiRequest the api request
     */
    public RequestPublishCallbackAlt(RequestDispatcher dispatcher, BaseRequestModel apiRequest) {
        this.mDispatcher = dispatcher;
        this.mApiRequest = apiRequest;
    }

    @Override
    public final void onSuccess(BaseResponseModel result) {
        // The response model is published unchanged.
        RequestManager.INSTANCE.publish(result);
    }

    @Override
    public final void onFailure(int key, Exception e) {
        String tag = this.mDispatcher.tag;
        // Publish under the request's API key so that any view subscribed to this request receives the failure.
        RequestManager.INSTANCE.publish(this.mApiRequest.getApiKey(), e);
    }

    @Override
    public final void onError(int key, ApiFailedException apiFailedException) {
        String tag = this.mDispatcher.tag;
        // Failures go out under the request's API key, not the key argument.
        RequestManager.INSTANCE.publish(this.mApiRequest.getApiKey(), apiFailedException);
    }
}
