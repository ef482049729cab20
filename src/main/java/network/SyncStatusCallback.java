/*
 * Closes one request of a shared sync. On success it first calls connect on the SignalRManager
 * instance when one exists. Every outcome then decrements the session's pending request count, and
 * reaching zero publishes the shared StringResponse. A failure or error skips the connect but
 * still counts down.
 */
package network;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.signalr.SignalRManager;
import app.subscription.RequestManager;
import responses.misc.StringResponse;

public final class SyncStatusCallback implements RequestCallback {
    public final StringResponse response;
    public final ApiRequestHandler session;

    public SyncStatusCallback(ApiRequestHandler session, StringResponse response) {
        this.session = session;
        this.response = response;
    }

    @Override
    public final void onSuccess(BaseResponseModel model) {
        SignalRManager instance = SignalRManager.instance;
        // With no manager instance the connect is skipped, but the count still goes down.
        if (instance != null) {
            instance.connect();
        }
        this.session.pendingRequests--;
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
