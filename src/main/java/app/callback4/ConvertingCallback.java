/*
 * Converts a successful device-token insert into the result of AppHelper.parseAccessTokenResponse
 * and hands it to the listener. Errors from the call go to onError. Server messages and conversion
 * failures both go to onFailure, keyed by the request's API key.
 */
package app.callback4;

import java.util.Objects;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import com.caldeto.tc2.core.data.model.BaseRequestModel;
import devicetoken.InsertDeviceTokenResponse;
import app.network.RetryCallback;
import app.notification.RegistrationCallback;
import app.util.AppHelper;

public final class ConvertingCallback extends RetryCallback {
    public final RequestCallback listener;
    public final BaseRequestModel request;

    /**
     * The listener parameter is a RegistrationCallback, which the field assignment shows is a kind
     * of RequestCallback.
     */
    public ConvertingCallback(int maxRetries, int[] retryHttpCodes, RegistrationCallback listener, BaseRequestModel request) {
        super(maxRetries, retryHttpCodes);
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void onSuccess(Object response) {
        // This cast sits outside the try, so a response of another type throws ClassCastException
        // instead of reaching onFailure.
        InsertDeviceTokenResponse tokenResponse = (InsertDeviceTokenResponse) response;
        try {
            listener.onSuccess(AppHelper.parseAccessTokenResponse(tokenResponse));
        } catch (Exception exp) {
            exp.getMessage();
            listener.onFailure(request.getApiKey(), exp);
        }
    }

    @Override
    public void onFailure(ApiFailedException exp) {
        Objects.toString(exp);
        listener.onError(request.getApiKey(), exp);
    }

    @Override
    public void onMessage(String response) {
        listener.onFailure(request.getApiKey(), new Exception(response));
    }
}
