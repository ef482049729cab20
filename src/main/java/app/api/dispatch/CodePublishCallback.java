package app.api.dispatch;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import apierror.ApiFailedException;

import app.callback2.RequestCallback;

import app.subscription.RequestManager;

/**
 * Implementation of the request callback which relays the response back to the subscriber using the {@link RequestManager}
 */
public final class CodePublishCallback implements RequestCallback {

    public final RequestDispatcher mDispatcher;

    /**
     * Instantiates a new Request publish callback.
     * @param dispatcher the request dispatcher
     */
    public CodePublishCallback(RequestDispatcher dispatcher) {
        this.mDispatcher = dispatcher;
    }

    @Override
    public final void onSuccess(BaseResponseModel result) {
        String tag = this.mDispatcher.tag;
        RequestManager.INSTANCE.publish(result);
    }

    @Override
    public final void onFailure(int key, Exception e) {
        String tag = this.mDispatcher.tag;
        // The key comes from the caller, so a wrong key reaches the wrong subscribers.
        RequestManager.INSTANCE.publish(key, e);
    }

    @Override
    public final void onError(int key, ApiFailedException apiFailedException) {
        String tag = this.mDispatcher.tag;
        RequestManager.INSTANCE.publish(key, apiFailedException);
    }
}
