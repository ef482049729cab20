package app.session;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.subscription.RequestManager;

/**
 * Publishes the outcome of a session refresh to the subscribers of its api key.
 */
public final class RefreshSessionListener implements RequestCallback {

    @Override
    public final void onSuccess(BaseResponseModel response) {
        RequestManager.publish(response);
    }

    @Override
    public final void onFailure(int apiKey, Exception e) {
        RequestManager.publish(apiKey, e);
    }

    @Override
    public final void onError(int apiKey, ApiFailedException e) {
        RequestManager.publish(apiKey, e);
    }
}
