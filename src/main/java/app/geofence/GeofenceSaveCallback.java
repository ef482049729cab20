/*
 * Relays the outcome of a retried geofence save call to a RequestCallback, keeping the originating
 * request so each error report can carry its API key; the retry limit and any extra retry values
 * go straight to RetryCallback.
 */
package app.geofence;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import app.callback2.RequestCallback;
import app.helper.BaseResponse;
import app.network.RetryCallback;
import app.wifi.model.DoorBellTypeResponse;

import apierror.ApiFailedException;

import java.util.Objects;

public final class GeofenceSaveCallback extends RetryCallback {
    public final RequestCallback callback;
    public final BaseRequestModel request;

    /**
     * callback is used by every handler and request by the two error handlers, so each must be set
     * before those run.
     */
    public GeofenceSaveCallback(int maxRetries, RequestCallback callback, BaseRequestModel request, int... retry) {
        super(maxRetries, retry);
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final void onSuccess(Object response) {
        BaseResponse baseResponse = (BaseResponse) response;
        // Every success hands the caller the same DoorBellTypeResponse built from the constant 1.
        callback.onSuccess(new DoorBellTypeResponse(1));
    }

    @Override
    public final void onMessage(String message) {
        // Server messages go to onFailure, and failures arriving through onFailure go to onError.
        callback.onFailure(request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onFailure(ApiFailedException throwable) {

        Objects.toString(throwable);

        callback.onError(request.getApiKey(), throwable);
    }
}
