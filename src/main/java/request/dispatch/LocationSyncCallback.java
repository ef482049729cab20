/*
 * Callback shared by the per-location syncs that RequestDispatcher starts for one sync-all
 * request. Each call decrements the dispatcher's pendingCount, and failures set its hasError flag.
 * Only the call that brings the count to zero publishes one combined result. The dispatcher sets
 * the count and clears the flag before it issues the syncs.
 */
package request.dispatch;

import apierror.ApiFailedException;

import app.callback2.RequestCallback;
import app.subscription.RequestManager;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.response.location.SyncAllLocationsResponse;

public final class LocationSyncCallback implements RequestCallback {

    // <editor-fold desc="// Members">
// ==========================================================
// Members
// ==========================================================

    public final RequestDispatcher dispatcher;
    public final BaseRequestModel request;

    // </editor-fold desc="// Members">

    // <editor-fold desc="// Constructor">
// ==========================================================
// Constructor
// ==========================================================


    public LocationSyncCallback(RequestDispatcher dispatcher,
                                BaseRequestModel request) {
        this.dispatcher = dispatcher;
        this.request = request;
    }

    // </editor-fold desc="// Constructor">

    // <editor-fold desc="// RequestCallback Implementations">
// ==========================================================
// RequestCallback Implementations
// ==========================================================

    @Override
    public void onSuccess(BaseResponseModel response) {
        SyncAllLocationsResponse resp = new SyncAllLocationsResponse();
        // The count is decremented before the test, so with 3 locations the third callback to
        // finish sees 0. The individual response is dropped. A fresh SyncAllLocationsResponse is
        // published, or a plain Exception under that response's api key if any earlier sync
        // failed.
        if ((--dispatcher.pendingCount) == 0) {
            if (dispatcher.hasError) {
                RequestManager.INSTANCE.publish(resp.getApiKey(), new Exception());
            } else {
                RequestManager.INSTANCE.publish(resp);
            }
        }
    }

    @Override
    public void onFailure(int requestId, Exception exception) {
        dispatcher.pendingCount--;
        // The flag is set before the zero check, so if a success arrives last it still reports the
        // failure.
        dispatcher.hasError = true;
        if (dispatcher.pendingCount == 0) {
            // The failing callback's own exception is published only when it is the last one
            // outstanding, under the sync-all request's api key.
            RequestManager.INSTANCE.publish(request.getApiKey(), exception);
        }
    }

    @Override
    public void onError(int requestId, ApiFailedException error) {
        dispatcher.pendingCount--;
        dispatcher.hasError = true;
        if (dispatcher.pendingCount == 0) {
            RequestManager.INSTANCE.publish(request.getApiKey(), error);
        }
    }

    // </editor-fold desc="// RequestCallback Implementations">

}
