/*
 * Adapts a retrying network callback to a ResponseCallback. A successful reply is rewrapped. A
 * plain message becomes an Exception through onFailure, and an ApiFailedException passes through
 * onError, both under the held request's api key.
 */
package app.callbacks2;

import app.events3.NotificationListResponse;
import app.network.RetryCallback;
import app.request.RequestCode117Model;
import app.streaming.callback.ResponseCallback;
import apierror.ApiFailedException;
import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.video.edimax.enrollment.data.model.response.GetNotificationListResponse;

/**
 * Hands the location's notification lists (request 117) on as a GetNotificationListResponse;
 * failures are reported under the request's key.
 */
public final class DeviceListCallback extends RetryCallback<NotificationListResponse> {
    public final ResponseCallback callback;
    public final RequestCode117Model model;
    public final BaseRequestModel request;

    public DeviceListCallback(int maxRetries, int[] retryCodes, ResponseCallback callback, RequestCode117Model model, BaseRequestModel request) {
        super(maxRetries, retryCodes);
        this.callback = callback;
        this.model = model;
        this.request = request;
    }

    @Override
    public void onSuccess(NotificationListResponse response) {
        // Only the notification list collection is carried over into the new response; other
        // fields of the reply are not passed on.
        this.callback.onSuccess(new GetNotificationListResponse(response.getNotificationListCollection()));
    }

    @Override
    public void onMessage(String message) {
        // A message-only failure has no ApiFailedException, so it is wrapped as a plain Exception
        // and sent through onFailure rather than onError.
        this.callback.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public void onFailure(ApiFailedException error) {
        this.callback.onError(this.request.getApiKey(), error);
    }
}
