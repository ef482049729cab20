/*
 * Maps a DataResponse into a NotificationStatusResponse for the listener. The push status comes
 * from the key data's value and the email/SMS status from its type. Failures and server messages
 * are reported with the request's API key.
 */
package app.callback4;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import java.util.Objects;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.network.RetryCallback;
import app.response.DataResponse;
import notificationmodel.NotificationStatusResponse;

public final class InfoCallback extends RetryCallback {

    public final RequestCallback listener;
    public final BaseRequestModel request;

    /**
     * Retry HTTP codes come last as varargs, so callers can list them inline or pass none at all.
     */
    public InfoCallback(int maxRetries, RequestCallback listener, BaseRequestModel request,
                        int... retryHttpCodes) {
        super(maxRetries, retryHttpCodes);
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void onSuccess(Object response) {
        DataResponse dataResponse = (DataResponse) response;
        dataResponse.getResultData();
        NotificationStatusResponse notificationStatusResponse = new NotificationStatusResponse();
        // getKeyData() is called twice here and must return non-null both times, or a
        // NullPointerException escapes onSuccess.
        notificationStatusResponse.pushStatus = dataResponse.getKeyData().getValue();
        notificationStatusResponse.emailSmsStatus = dataResponse.getKeyData().getType();
        listener.onSuccess(notificationStatusResponse);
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
