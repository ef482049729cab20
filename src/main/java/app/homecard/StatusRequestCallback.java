/*
 * Publishes a successful response as an OperationResponse. Failures and API errors are reported
 * under the API key of the request given at construction, and the requestId argument is ignored.
 */
package app.homecard;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.subscription.RequestManager;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.home.data.model.response.OperationResponse;

public final class StatusRequestCallback implements RequestCallback {
    /**
     * Read only on the error paths, to choose the key for the published error.
     */
    public final BaseRequestModel request;

    public StatusRequestCallback(BaseRequestModel request) {
        this.request = request;
    }

    @Override
    public final void onSuccess(BaseResponseModel baseResponseModel) {
        // Any other response type throws ClassCastException here.
        OperationResponse response = (OperationResponse) baseResponseModel;
        RequestManager.INSTANCE.publish(response);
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
