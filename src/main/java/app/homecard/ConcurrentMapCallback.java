/*
 * Combines three roles in one object. As a RequestCallback it publishes a WrappedResponse on
 * success and keys each failure by the requestId passed in. As a MapFactory, createMap returns a
 * fresh ConcurrentHashMap on every call. As an ItemHandler, onItem returns null for any item.
 */
package app.homecard;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.subscription.RequestManager;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.home.data.model.response.WrappedResponse;

import items.Item;
import items.ItemHandler;
import mapfactory.MapFactory;

import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentMapCallback implements RequestCallback, ItemHandler, MapFactory {

    @Override
    public Object createMap() {
        // Each call builds a new map, so no two callers share one. ConcurrentHashMap rejects null
        // keys and null values.
        return new ConcurrentHashMap();
    }

    @Override
    public void onSuccess(BaseResponseModel baseResponseModel) {
        WrappedResponse wrappedResponse = (WrappedResponse) baseResponseModel;
        RequestManager requestManager = RequestManager.INSTANCE;
        requestManager.publish(wrappedResponse);
    }

    @Override
    public void onFailure(int requestId, Exception e) {
        RequestManager requestManager = RequestManager.INSTANCE;
        // Callbacks that hold a request key their errors by that request's API key; here the error
        // is keyed by the requestId argument instead.
        requestManager.publish(requestId, e);
        e.toString();
    }

    @Override
    public void onError(int requestId, ApiFailedException fail) {
        RequestManager requestManager = RequestManager.INSTANCE;
        requestManager.publish(requestId, fail);
    }

    @Override
    public Object onItem(Item item) {
        // Returns null whatever item is passed.
        return null;
    }
}
