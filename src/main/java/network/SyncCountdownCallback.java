/*
 * Counts one finished request toward a shared sync. Success, failure and error alike decrement the
 * session's pending request count, and whichever callback brings it to zero publishes the shared
 * StringResponse. A failure is never published on its own, so the response still goes out when
 * this request failed.
 */
package network;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.subscription.RequestManager;
import responses.misc.StringResponse;

public final class SyncCountdownCallback implements RequestCallback {
    public final StringResponse response;
    public final ApiRequestHandler session;

    public SyncCountdownCallback(ApiRequestHandler session, StringResponse response) {
        this.session = session;
        this.response = response;
    }

    @Override
    public final void onSuccess(BaseResponseModel responseModel) {
        this.session.pendingRequests--;
        // Example: with 3 pending this leaves 2 and nothing is published.
        if (session.pendingRequests == 0) {
            RequestManager.INSTANCE.publish(response);
        }
    }

    @Override
    public final void onFailure(int apiKey, Exception error) {
        --this.session.pendingRequests;
        if (session.pendingRequests == 0) {
            RequestManager.INSTANCE.publish(response);
        }
    }

    @Override
    public final void onError(int apiKey, ApiFailedException error) {
        --this.session.pendingRequests;
        if (session.pendingRequests == 0) {
            RequestManager.INSTANCE.publish(response);
        }
    }
}
