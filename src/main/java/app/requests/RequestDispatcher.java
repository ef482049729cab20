/*
 * Sends each request to the handler chosen by its api key. Key 42 is saved through GeofenceSaver
 * and its results are broadcast as they are. Key 43 goes out on a NetworkCoroutine. Key 50 is held
 * back until the push status in the cached user info is 2; if it is not, a ConfigRequest is sent
 * first and RequestRetryListener releases the held request on success. The single instance is
 * created lazily by getInstance.
 */
package app.requests;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import app.cache.CommonCache;
import app.push.ConfigRequest;
import app.geofence.GeofenceRequestSender;
import app.geofence.GeofenceSaver;
import app.maps.DeviceTagsRequest;
import app.network.NetworkCoroutine;
import app.callbacks2.ServiceRequestDispatcher;

import request.dispatch.RequestHandler;

/**
 * Routes commands to appropriate request handlers based on request type.
 * Intercepts requests needing prerequisite processing.
 */
public final class RequestDispatcher extends RequestHandler {

    @Override
    public void handle(BaseRequestModel request) {
        ConfigRequest pushSubscriptionRequest;
        // Api keys other than 42, 43 and 50 fall through with no action and no callback.
        switch (request.getApiKey()) {
            case 42:
                GeofenceSaver.saveGeofence(new ResponseBroadcaster(), request);
                break;
            case 43:
                // The cast throws ClassCastException if a key-43 request is not a
                // DeviceTagsRequest.
                DeviceTagsRequest smsSslRequest = (DeviceTagsRequest) request;
                // The retry count and the serial flag both come from the request, and the sender
                // wraps that same request.
                new NetworkCoroutine(smsSslRequest.getmNumberOfRetries(),
                        new GeofenceRequestSender(smsSslRequest)).execute(smsSslRequest.isSerial());
                break;
            case 50:
                // With no cached user info, a key-50 request is dropped and no listener is called.
                if (CommonCache.getInstance().userInfo != null) {
                    if (CommonCache.getInstance().userInfo.getPushNotificationStatus() != 2) {
                        // The status is not yet 2, so a ConfigRequest built with 2 is sent first.
                        // The held request travels inside RequestRetryListener and is saved only
                        // if that request succeeds.
                        pushSubscriptionRequest = new ConfigRequest(2);
                        ServiceRequestDispatcher.updatePushSubscription(new RequestRetryListener(this, request, pushSubscriptionRequest),
                                pushSubscriptionRequest);
                    } else {
                        GeofenceSaver.saveGeofence(new KeyedResponseListener(request), request);
                    }
                }
                break;
        }
    }


    public static RequestDispatcher instance;

    /**
     * Gets default instance
     */
    public static synchronized RequestDispatcher getInstance() {
        // The check runs under the class lock, so concurrent first calls share one instance.
        if (instance == null) {
            instance = new RequestDispatcher();

        }
        return instance;
    }
}
