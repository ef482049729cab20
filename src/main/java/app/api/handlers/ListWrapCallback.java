/*
 * Wraps a list payload in a CalendarCountResponse for the listener. Errors and messages are
 * reported with the BaseRequestModel's api key, and only the maximum retry count is given to the
 * base.
 */
package app.api.handlers;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import apierror.ApiFailedException;
import callback.RetryCallback;
import app.streaming.callback.ResponseCallback;
import app.camera.model.CalendarCountResponse;

import java.util.ArrayList;
import java.util.Objects;

public final class ListWrapCallback extends RetryCallback
{
    public final ResponseCallback listener;
    public final BaseRequestModel request;

    public ListWrapCallback(int maxRetries, ResponseCallback responseCallback, BaseRequestModel baseRequestModel) {
        super(maxRetries);
        this.listener = responseCallback;
        this.request = baseRequestModel;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object response) {
        // The raw cast accepts any ArrayList whatever its element type, so wrong elements only
        // surface where the list is read. A non-list payload throws ClassCastException. A null
        // payload reaches the CalendarCountResponse constructor as null.
        ArrayList arrayList = (ArrayList) response;
        Objects.toString(arrayList);
        this.listener.onSuccess(new CalendarCountResponse(arrayList));
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        this.listener.onError(this.request.getApiKey(), apiFailedException);
    }
}
