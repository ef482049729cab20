/*
 * Relays the outcome of a feedback submission. The response is published as received, without a
 * cast. Errors are published under the API key of the held SubmitFeedbackRequest rather than the
 * requestId passed in.
 */
package app.homecard;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.request3.SubmitFeedbackRequest;
import app.subscription.RequestManager;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

public final class TargetPublishCallback implements RequestCallback {
    /**
     * Must be non-null when an error arrives, since both error paths read its API key.
     */
    public final SubmitFeedbackRequest target;

    public TargetPublishCallback(SubmitFeedbackRequest submitFeedbackRequest) {
        this.target = submitFeedbackRequest;
    }

    @Override
    public final void onSuccess(BaseResponseModel baseResponseModel) {
        // No cast here, so any response type is accepted.
        RequestManager.INSTANCE.publish(baseResponseModel);
    }

    @Override
    public final void onFailure(int requestId, Exception exc) {
        RequestManager.INSTANCE.publish(this.target.getApiKey(), exc);
    }

    @Override
    public final void onError(int requestId, ApiFailedException apiFailedException) {
        RequestManager.INSTANCE.publish(this.target.getApiKey(), apiFailedException);
    }
}
