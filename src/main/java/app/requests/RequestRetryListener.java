/*
 * Callback for the ConfigRequest that RequestDispatcher sends ahead of a held api-key-50 request.
 * On success it sends the held request on the same path the dispatcher uses when no prerequisite
 * is needed. On failure it reports under the ConfigRequest's key, not the held request's key.
 */
package app.requests;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;

import app.callback2.RequestCallback;
import app.push.ConfigRequest;
import app.geofence.GeofenceSaver;
import app.subscription.RequestManager;

import apierror.ApiFailedException;

/**
 * Listener for the request sent ahead of a held request; on success the held request is sent
 */
public final class RequestRetryListener implements RequestCallback { // Used in: RequestDispatcher

    public final BaseRequestModel request;
    public final RequestDispatcher dispatcher;
    /**
     * The prerequisite ConfigRequest; its api key is the one failures are published under.
     */
    public final ConfigRequest requestKey;


    public RequestRetryListener(RequestDispatcher dispatcher, BaseRequestModel request, ConfigRequest requestConfig) {
        this.dispatcher = dispatcher;
        this.request = request;
        requestKey = requestConfig;
    }

    @Override
    public void onSuccess(BaseResponseModel responseModel) {
        // The prerequisite's own response is discarded. Only the held request continues, and its
        // results go to KeyedResponseListener.
        GeofenceSaver.saveGeofence(new KeyedResponseListener(request), request);
    }

    @Override
    public void onFailure(int operationId, Exception exception) {
        // Here and in onError the operationId is ignored; the ConfigRequest's key is used instead.
        RequestManager.INSTANCE.publish(requestKey.getApiKey(), exception);
    }

    @Override
    public void onError(int operationId, ApiFailedException apiFailedException) {
        RequestManager.INSTANCE.publish(requestKey.getApiKey(), apiFailedException);
    }
}
