/*
 * Callback that passes a request's results to RequestManager unchanged. Unlike
 * KeyedResponseListener, it leaves the response's api key as it is and publishes failures under
 * the operationId supplied by the caller.
 */
package app.requests;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import app.callback2.RequestCallback;
import app.subscription.RequestManager;

import apierror.ApiFailedException;

/**
 * Listener that publishes the responses and failures of a request
 */
public final class ResponseBroadcaster implements RequestCallback { // Used in: RequestDispatcher


    @Override
    public void onSuccess(BaseResponseModel responseModel) {
        RequestManager.INSTANCE.publish(responseModel);
    }

    @Override
    public void onFailure(int operationId, Exception exception) {
        RequestManager.INSTANCE.publish(operationId, exception);
    }

    @Override
    public void onError(int operationId, ApiFailedException apiFailedException) {
        RequestManager.INSTANCE.publish(operationId, apiFailedException);
    }
}
