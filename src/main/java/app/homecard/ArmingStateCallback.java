/*
 * Forwards the outcome of an arming-state request to RequestManager. A success is cast to
 * ArmingStateResponse and published as it is. A failure or API error is published under the API
 * key of the request the callback was built with, and the requestId it receives is ignored.
 */
package app.homecard;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.home.data.model.response.ArmingStateResponse;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.subscription.RequestManager;

public final class ArmingStateCallback implements RequestCallback {
    /**
     * Read only on the two error paths, to choose the key under which the error is published; it
     * must be non-null by then.
     */
    public final BaseRequestModel request;

    public ArmingStateCallback(BaseRequestModel request) {
        this.request = request;
    }

    @Override
    public final void onSuccess(BaseResponseModel baseResponseModel) {
        // Any other response type throws ClassCastException here, before anything is published.
        ArmingStateResponse armingStateResponse = (ArmingStateResponse) baseResponseModel;
        RequestManager.INSTANCE.publish(armingStateResponse);
    }

    @Override
    public final void onFailure(int requestId, Exception exc) {
        RequestManager.INSTANCE.publish(this.request.getApiKey(), exc);
    }

    @Override
    public final void onError(int requestId, ApiFailedException apiFailedException) {
        RequestManager.INSTANCE.publish(this.request.getApiKey(), apiFailedException);
    }
}
