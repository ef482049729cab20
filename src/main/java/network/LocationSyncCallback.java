/*
 * Chains one step of a sync. When its request succeeds, it asks the user API for locations and
 * passes UserSyncCallback the session and the received StringResponse, which carries the sync
 * forward. A failure or error is published under the apiKey given to the callback.
 */
package network;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.request.location.LocationRequest;

import apierror.ApiFailedException;
import app.auth.ApiHolder;
import app.auth.UserApi;
import app.callback2.RequestCallback;
import app.subscription.RequestManager;
import responses.misc.StringResponse;

public final class LocationSyncCallback implements RequestCallback {
    public final ApiRequestHandler session;

    public LocationSyncCallback(ApiRequestHandler session) {
        this.session = session;
    }

    @Override
    public final void onSuccess(BaseResponseModel response) {
        // The success response must be a StringResponse; it becomes the shared result that later
        // callbacks fill in and publish.
        StringResponse callback = (StringResponse) response;
        ApiRequestHandler session = this.session;
        LocationRequest request = new LocationRequest();
        // select() is called before ApiHolder.instance is read; if instance is still null, the
        // locations request is not sent and nothing is published.
        ApiHolder.Initializer.select();
        UserSyncCallback userSyncCallback = new UserSyncCallback(session, callback);
        UserApi userApi = ApiHolder.instance;
        if (userApi != null) {
            userApi.getLocations(userSyncCallback, request);
        }
    }

    @Override
    public final void onFailure(int apiKey, Exception error) {
        RequestManager requestManager = RequestManager.INSTANCE;
        requestManager.publish(apiKey, error);
    }

    @Override
    public final void onError(int apiKey, ApiFailedException error) {
        RequestManager requestManager = RequestManager.INSTANCE;
        requestManager.publish(apiKey, error);
    }
}
