package app.callback4;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import java.util.Objects;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.network.RetryCallback;
import notificationpause.DataResponse;
import notificationmodel.NotificationStatusResponse;

public final class InfoCallback extends RetryCallback {

    public final RequestCallback listener;
    public final BaseRequestModel request;

    public InfoCallback(int maxRetries, RequestCallback listener, BaseRequestModel request,
                        int... retryHttpCodes) {
        super(maxRetries, retryHttpCodes);
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void onSuccess(Object response) {
        // The cast is unchecked, so a different response type throws before the listener hears
        // anything. "true" means every notification is now paused: push (3) and e-mail/SMS (1)
        // are off; otherwise both are on (2 and 0).
        DataResponse dataResponse = (DataResponse) response;
        boolean paused = Boolean.parseBoolean(dataResponse.getData());
        NotificationStatusResponse notificationStatusResponse =
                new NotificationStatusResponse(paused ? 3 : 2, paused ? 1 : 0);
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
