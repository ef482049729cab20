/*
 * Retrying callback that copies the item order of a HomeCardOrderInfo reply into a new
 * HomeCardOrderResponse and passes it to onSuccess. A failed call goes to onError and a text
 * message to onFailure as an Exception. Both use the api key of request.
 */
package app.task;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.home.data.model.response.HomeCardOrderInfo;
import com.caldeto.tc2.home.data.model.response.HomeCardOrderResponse;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.network.RetryCallback;

/**
 * Turns the home card order of the selected location into a HomeCardOrderResponse (api key 106).
 */
public final class SystemInfoTask extends RetryCallback<HomeCardOrderInfo> {
    public final RequestCallback callback;
    public final BaseRequestModel request;
    public final BaseRequestModel origin;

    public SystemInfoTask(int maxRetries, int[] retryCodes, RequestCallback callback, BaseRequestModel request, BaseRequestModel origin) {
        super(maxRetries, retryCodes);
        this.callback = callback;
        this.request = request;
        this.origin = origin;
    }

    @Override
    public final void onSuccess(HomeCardOrderInfo info) {
        HomeCardOrderResponse response = new HomeCardOrderResponse();
        // A null reply still yields a response, with no order info set, and it still goes to
        // onSuccess.
        if (info != null) {
            // The info's item order becomes the response's device order info.
            response.setDeviceOrderInfo(info.getItemOrderInfo());
        }
        callback.onSuccess(response);
    }

    @Override
    public final void onFailure(ApiFailedException e) {
        callback.onError(request.getApiKey(), e);
    }

    @Override
    public final void onMessage(String message) {
        callback.onFailure(request.getApiKey(), new Exception(message));
    }
}
