/*
 * Forwards each call outcome to RequestManager.INSTANCE.publish: success with the response model,
 * and failures and API errors with the request id and exception.
 */
package app.streaming.callback;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.subscription.RequestManager;

public final class ResponseCallback implements RequestCallback {

    public ResponseCallback() {
    }

    @Override
    public void onSuccess(BaseResponseModel baseResponseModel) {
        baseResponseModel.getApiKey();
        RequestManager.INSTANCE.publish(baseResponseModel);
    }

    /**
     * The exception arguments must not be null, since getMessage and resultCode are read before
     * publishing.
     */
    @Override
    public void onFailure(int i, Exception exc) {
        String message = exc.getMessage();
        RequestManager.INSTANCE.publish(i, exc);
    }

    @Override
    public void onError(int apiRequestId, ApiFailedException apiFailedException) {
        int errorCode = apiFailedException.resultCode;
        RequestManager.INSTANCE.publish(apiRequestId, apiFailedException);
    }
}
