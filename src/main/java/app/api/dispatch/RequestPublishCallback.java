package app.api.dispatch;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;

import apierror.ApiFailedException;

import app.callback2.RequestCallback;

import app.subscription.RequestManager;

/**
 * Callback implementation which relays the response back to the subscriber using the {@link RequestManager}
 */
public final class RequestPublishCallback implements RequestCallback {

    public final RequestDispatcher mDispatcher;
    public final BaseRequestModel mApiRequest;

    /**
     * Instantiates a new Request publish callback.
     *
     * @param dispatcher the dispatcher
     * @param apiRequest the api request
     */
    public RequestPublishCallback(RequestDispatcher dispatcher, BaseRequestModel apiRequest) {
        this.mDispatcher = dispatcher;
        this.mApiRequest = apiRequest;
    }

    @Override
    public final void onSuccess(BaseResponseModel result) {
        // Success publishes the response model alone, with no key taken from this callback.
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
        // The key argument is ignored here too; the request's own API key is used.
        RequestManager.INSTANCE.publish(this.mApiRequest.getApiKey(), apiFailedException);
    }
}
