/*
 * Relays any request outcome to RequestManager unchanged. The response object is published as
 * received, or the error is published under the requestId the callback receives. Nothing is cast,
 * so it fits any response type.
 */
package app.homecard;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.subscription.RequestManager;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

public final class PassthroughCallback implements RequestCallback {

    @Override
    public final void onSuccess(BaseResponseModel baseResponseModel) {
        RequestManager.INSTANCE.publish(baseResponseModel);
    }

    @Override
    public final void onFailure(int requestId, Exception exc) {
        RequestManager.INSTANCE.publish(requestId, exc);
    }

    @Override
    public final void onError(int requestId, ApiFailedException apiFailedException) {
        RequestManager.INSTANCE.publish(requestId, apiFailedException);
    }
}
