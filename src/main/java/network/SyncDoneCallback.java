/*
 * Marks one request of a shared sync as done. Success, failure and error each decrement the
 * session's pending request count, and the callback that brings it to zero publishes the shared
 * StringResponse. An error is not reported separately, so the shared response is published
 * regardless.
 */
package network;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.subscription.RequestManager;
import responses.misc.StringResponse;

public final class SyncDoneCallback implements RequestCallback {
    public final StringResponse response;
    public final ApiRequestHandler session;

    public SyncDoneCallback(ApiRequestHandler session, StringResponse response) {
        this.session = session;
        this.response = response;
    }

    @Override
    public final void onSuccess(BaseResponseModel model) {
        --this.session.pendingRequests;
        // Example: with 1 pending this reaches 0, and the shared response is published.
        if (session.pendingRequests == 0) {
            RequestManager.INSTANCE.publish(response);
        }
    }

    @Override
    public final void onFailure(int apiKey, Exception exception) {
        --this.session.pendingRequests;
        if (session.pendingRequests == 0) {
            RequestManager.INSTANCE.publish(response);
        }
    }

    @Override
    public final void onError(int apiKey, ApiFailedException exception) {
        --this.session.pendingRequests;
        if (session.pendingRequests == 0) {
            RequestManager.INSTANCE.publish(response);
        }
    }
}
