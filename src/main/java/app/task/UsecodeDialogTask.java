/*
 * Retrying callback that acknowledges success with an AckResponse carrying the Request132's api
 * key, without reading the reply. Failed calls go to onError and text messages to onFailure as an
 * Exception, under the same key.
 */
package app.task;

import com.caldeto.tc2.home.data.model.response.AckResponse;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.network.RetryCallback;
import app.request5.Request132;

/**
 * Retrying callback of the user-code length flag update; a success is acknowledged under the
 * request's api key.
 */
public final class UsecodeDialogTask extends RetryCallback {
    public final RequestCallback callback;
    public final Request132 request;

    public UsecodeDialogTask(int maxRetries, int[] retryCodes, RequestCallback callback, Request132 request) {
        super(maxRetries, retryCodes);
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final void onSuccess(Object response) {
        // The reply object is not inspected, so any successful reply, even a null one, is
        // acknowledged.
        callback.onSuccess(new AckResponse(request.getApiKey()));
    }

    @Override
    public final void onFailure(ApiFailedException error) {
        callback.onError(request.getApiKey(), error);
    }

    @Override
    public final void onMessage(String message) {
        callback.onFailure(request.getApiKey(), new Exception(message));
    }
}
