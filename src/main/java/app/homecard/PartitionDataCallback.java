/*
 * Shared callback of PartitionDataManager. It forwards each success response, or each failure or
 * error code with its exception, unchanged to RequestManager.INSTANCE.
 */
package app.homecard;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import app.callback2.RequestCallback;
import apierror.ApiFailedException;
import app.subscription.RequestManager;

/**
 * Holds no state, so the single instance in PartitionDataManager serves every request routed to
 * it.
 */
public final class PartitionDataCallback implements RequestCallback {
    @Override
    public final void onSuccess(BaseResponseModel response) {
        RequestManager.INSTANCE.publish(response);
    }

    @Override
    public final void onFailure(int t, Exception error) {
        error.getMessage();
        RequestManager.INSTANCE.publish(t, error);
    }

    @Override
    public final void onError(int code, ApiFailedException exception) {
        exception.getMessage();
        RequestManager.INSTANCE.publish(code, exception);
    }
}
