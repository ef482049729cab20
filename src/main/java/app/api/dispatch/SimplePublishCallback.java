package app.api.dispatch;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import apierror.ApiFailedException;

import app.callback2.RequestCallback;

import requests.AssociatePartitionsRequest;

import app.subscription.RequestManager;

/**
 * Implementation of the request callback which relays the response back to the subscriber using the {@link RequestManager}
 */
public final class SimplePublishCallback implements RequestCallback {

    public final AssociatePartitionsRequest request;

    /**
     * Instantiates a new Request publish callback.
     * @param request the config request
     */
    public SimplePublishCallback(AssociatePartitionsRequest request) {
        this.request = request;
    }

    @Override
    public final void onSuccess(BaseResponseModel result) {
        RequestManager.INSTANCE.publish(result);
    }

    @Override
    public final void onFailure(int key, Exception e) {
        // Both failure paths ignore the key argument and use the request's key instead.
        RequestManager.INSTANCE.publish(this.request.getApiKey(), e);
    }

    @Override
    public final void onError(int key, ApiFailedException apiFailedException) {
        RequestManager.INSTANCE.publish(this.request.getApiKey(), apiFailedException);
    }
}
