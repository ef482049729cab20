/*
 * Publishes a ClearBypassResponse on success and keys each failure by the requestId passed in. As
 * a MapFactory it also returns a new ConcurrentSkipListMap on every call; that map keeps its keys
 * sorted and allows concurrent access.
 */
package app.homecard;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.subscription.RequestManager;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.home.data.model.response.ClearBypassResponse;

import mapfactory.MapFactory;

import java.util.concurrent.ConcurrentSkipListMap;

public final class SortedMapCallback implements RequestCallback, MapFactory {

    @Override public Object createMap() {
        return new ConcurrentSkipListMap();
    }

    @Override
    public void onSuccess(BaseResponseModel baseResponseModel) {
        // Any other response type throws ClassCastException before anything is published.
        ClearBypassResponse clearBypassResponse = (ClearBypassResponse) baseResponseModel;
        RequestManager.INSTANCE.publish(clearBypassResponse);
    }

    @Override
    public void onFailure(int requestId, Exception e) {
        // The requestId argument, not a stored request, chooses the key.
        RequestManager.INSTANCE.publish(requestId, e);
        e.toString();
    }

    @Override
    public void onError(int requestId, ApiFailedException apiFailedException) {
        RequestManager.INSTANCE.publish(requestId, apiFailedException);
    }
}
