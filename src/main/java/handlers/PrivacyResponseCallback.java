package handlers;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import java.util.ArrayList;
import java.util.Objects;

import apierror.ApiFailedException;
import app.camera.model.LocationListResponse;
import app.camera.model.NameValuePair;
import app.streaming.callback.ResponseCallback;
import callback.RetryCallback;

/**
 * Answer of the camera privacy notice check (key 1074): the user's stored name/value answers are
 * handed on in a LocationListResponse; a reply without a body gives an empty list. Failures are
 * keyed by the request's api key: text goes to onFailure and ApiFailedException goes to onError.
 */
public final class PrivacyResponseCallback extends RetryCallback {

    public final ResponseCallback listener;
    public final BaseRequestModel request;

    public PrivacyResponseCallback(int maxRetries, ResponseCallback listener, BaseRequestModel request) {
        super(maxRetries);
        this.listener = listener;
        this.request = request;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(Object result) {
        LocationListResponse response = new LocationListResponse();
        if (result != null) {
            response.items.addAll((ArrayList<NameValuePair>) result);
        }
        listener.onSuccess(response);
    }

    @Override
    public final void onMessage(String message) {
        listener.onFailure(request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        listener.onError(request.getApiKey(), apiFailedException);
    }
}
