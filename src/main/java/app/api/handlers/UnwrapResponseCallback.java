/*
 * Builds a ConnectionResponse from a TransactionResponse reply through its buildResponse method
 * and hands it to the listener. Messages and API exceptions are reported with the transactions
 * request's api key, and the retry count and codes go to the base.
 */
package app.api.handlers;

import apierror.ApiFailedException;
import app.streaming.callback.ResponseCallback;
import app.camera.model.TransactionResponse;
import app.network.RetryCallback;
import unicorn.TransactionsRequest;
import com.caldeto.tc2.home.data.model.response.ConnectionResponse;

public final class UnwrapResponseCallback extends RetryCallback {

    public final ResponseCallback listener;
    public final TransactionsRequest source;

    public UnwrapResponseCallback(int maxRetries, int[] retryCodes, ResponseCallback responseCallback, TransactionsRequest connectionRequest) {
        super(maxRetries, retryCodes);
        this.listener = responseCallback;
        this.source = connectionRequest;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.source.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object response) {
        // The cast and the build run before the listener is told, so a null or wrongly typed
        // payload throws instead of reaching onSuccess.
        ConnectionResponse connectionResponse = ((TransactionResponse) response).buildResponse();
        this.listener.onSuccess(connectionResponse);
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        this.listener.onError(this.source.getApiKey(), apiFailedException);
    }
}
