/*
 * Adapts a connection-status call to a RequestCallback, turning the raw ConnectionStatus into a
 * ConnectionStatusResponse tied to the request's location ID. Conversion is left to
 * ResponseMapper. Messages and API errors carry the request's API key to onFailure and onError.
 */
package app.network.callbacks;

import app.network.RetryCallback;
import app.callback2.RequestCallback;
import request.dispatch.RequestDispatcher.DispatcherCallback;
import apierror.ApiFailedException;
import com.caldeto.tc2.core.data.model.ConnectionStatus;
import com.caldeto.tc2.core.data.model.request.location.ConnectionStatusRequest;
import com.caldeto.tc2.core.data.model.response.location.ConnectionStatusResponse;

public final class ConnectionStatusCallback extends RetryCallback {
    public final RequestCallback listener;
    public final ConnectionStatusRequest request;

    public ConnectionStatusCallback(int maxRetries, int[] retryCodes, ConnectionStatusRequest connectionStatusRequest, DispatcherCallback dispatcherCallback) {
        super(maxRetries, retryCodes);
        this.request = connectionStatusRequest;
        this.listener = dispatcherCallback;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object result) {
        ConnectionStatusResponse response = ResponseMapper.toConnectionStatusResponse((ConnectionStatus) result, this.request.getLocationID());
        this.listener.onSuccess(response);
    }

    @Override
    public final void onFailure(ApiFailedException e) {
        this.listener.onError(this.request.getApiKey(), e);
    }
}
