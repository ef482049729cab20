/*
 * Converts a DeviceTransactionRequest2 reply into a DeviceTransactionModel through its toModel
 * method and passes that to the listener. Messages and API exceptions are reported under the
 * creation request's api key, and the retry count and codes go to the base.
 */
package app.api.handlers;

import apierror.ApiFailedException;
import app.streaming.callback.ResponseCallback;
import app.camera.model.DeviceTransactionModel;
import app.camera.model.DeviceTransactionRequest2;
import app.network.RetryCallback;
import app.request6.DeviceCreateRequest;

public final class ResultDataCallback extends RetryCallback {

    public final ResponseCallback listener;
    public final DeviceCreateRequest source;

    public ResultDataCallback(int maxRetries, int[] retryCodes, ResponseCallback responseCallback, DeviceCreateRequest deviceCreateRequest) {
        super(maxRetries, retryCodes);
        this.listener = responseCallback;
        this.source = deviceCreateRequest;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.source.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object response) {
        // A null payload throws NullPointerException and another type throws ClassCastException,
        // before the listener sees anything.
        DeviceTransactionModel transactionResponse = ((DeviceTransactionRequest2) response).toModel();
        this.listener.onSuccess(transactionResponse);
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        this.listener.onError(this.source.getApiKey(), apiFailedException);
    }
}
