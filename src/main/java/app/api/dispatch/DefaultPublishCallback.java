package app.api.dispatch;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import apierror.ApiFailedException;

import app.callback2.RequestCallback;

import app.subscription.RequestManager;

/**
 * Implementation of the request callback which relays the response back to the subscriber using the {@link RequestManager}
 */
public final class DefaultPublishCallback implements RequestCallback {

    @Override
    public final void onSuccess(BaseResponseModel result) {
        // The response model is published unchanged.
        RequestManager.INSTANCE.publish(result);
    }

    @Override
    public final void onFailure(int key, Exception e) {
        RequestManager.INSTANCE.publish(key, e);
    }

    @Override
    public final void onError(int key, ApiFailedException apiFailedException) {
        RequestManager.INSTANCE.publish(key, apiFailedException);
    }
}
