/*
 * Handles the associated partner devices step of a multi-request sync. On success it copies the
 * geofence callback URL into the shared StringResponse and decrements the session's pending
 * request count. It publishes the shared response only when that count reaches zero. A failure or
 * error also decrements the count, but publishes the exception under the shared response's api key
 * instead.
 */
package network;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.response.main.AssociatedPartnerDevicesMultiResponse;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.subscription.RequestManager;
import responses.misc.StringResponse;

public final class GeoFenceCallback implements RequestCallback {
    public final StringResponse response;
    public final ApiRequestHandler session;

    public GeoFenceCallback(ApiRequestHandler session, StringResponse response) {
        this.session = session;
        this.response = response;
    }

    @Override
    public final void onSuccess(BaseResponseModel responseModel) {
        // The cast requires the success response to be an AssociatedPartnerDevicesMultiResponse;
        // any other type throws ClassCastException.
        AssociatedPartnerDevicesMultiResponse partnerDevicesMultiResponse = (AssociatedPartnerDevicesMultiResponse) responseModel;
        String geoFenceURL = partnerDevicesMultiResponse.getGeoFenceCallbackURL();
        StringResponse stringResponse = this.response;
        stringResponse.text = geoFenceURL;
        this.session.pendingRequests -= 1;
        // Example: with two requests pending this leaves 1 and nothing is published; the callback
        // that brings the count to 0 publishes.
        if (this.session.pendingRequests == 0) {
            RequestManager requestManager = RequestManager.INSTANCE;
            requestManager.publish(stringResponse);
        }
    }

    @Override
    public final void onFailure(int apiKey, Exception exception) {
        this.session.pendingRequests -= 1;
        RequestManager requestManager = RequestManager.INSTANCE;
        requestManager.publish(this.response.getApiKey(), exception);
    }

    @Override
    public final void onError(int apiKey, ApiFailedException exception) {
        this.session.pendingRequests -= 1;
        RequestManager requestManager = RequestManager.INSTANCE;
        requestManager.publish(this.response.getApiKey(), exception);
    }
}
