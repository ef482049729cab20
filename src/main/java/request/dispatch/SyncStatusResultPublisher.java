/*
 * Callback used by RequestDispatcher for the location sync status request. It publishes a
 * successful response unchanged to RequestManager. Failures and API errors are published under the
 * api key of the request it was built with, not under the requestId the caller reports.
 */
package request.dispatch;

import apierror.ApiFailedException;

import app.callback2.RequestCallback;
import app.subscription.RequestManager;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;

public final class SyncStatusResultPublisher implements RequestCallback {

    // <editor-fold desc="// Members">
// ==========================================================
// Members
// ==========================================================

    public final BaseRequestModel request;

    // </editor-fold desc="// Members">

    // <editor-fold desc="// Constructor">
// ==========================================================
// Constructor
// ==========================================================


    public SyncStatusResultPublisher(BaseRequestModel request) {
        this.request = request;
    }

    // </editor-fold desc="// Constructor">

    // <editor-fold desc="// RequestCallback Implementations">
// ==========================================================
// RequestCallback Implementations
// ==========================================================

    @Override
    public void onSuccess(BaseResponseModel response) {
        RequestManager.INSTANCE.publish(response);
    }

    @Override
    public void onFailure(int requestId, Exception exception) {
        // The requestId argument is not used. The stored request's api key routes the exception to
        // its subscribers.
        RequestManager.INSTANCE.publish(request.getApiKey(), exception);
    }

    @Override
    public void onError(int requestId, ApiFailedException error) {
        // API errors take the same path as plain failures, keyed by the stored request's api key.
        RequestManager.INSTANCE.publish(request.getApiKey(), error);
    }

    // </editor-fold desc="// RequestCallback Implementations">

}
