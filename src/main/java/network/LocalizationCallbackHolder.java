/*
 * Every callback forwards its outcome to RequestManager.publish: a success is published whatever
 * its type, and a failure or error is published under the api key the callback received.
 */
package network;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.subscription.RequestManager;
import responses.misc.SparseStringResponse;

/**
 * Keeps the app's static keys (id to key) of the last successful load and publishes the result.
 */
public final class LocalizationCallbackHolder implements RequestCallback {

    /**
     * Null until the first SparseStringResponse arrives; failures and other response types leave
     * the last value in place.
     */
    public static SparseStringResponse appKeys;

    @Override
    public final void onSuccess(BaseResponseModel response) {
        if (response instanceof SparseStringResponse) {
            // Set before publishing, so anything the publish triggers already reads the new keys.
            appKeys = (SparseStringResponse) response;
        }
        RequestManager.publish(response);
    }

    @Override
    public final void onFailure(int apiKey, Exception e) {
        RequestManager.publish(apiKey, e);
    }

    @Override
    public final void onError(int apiKey, ApiFailedException e) {
        RequestManager.publish(apiKey, e);
    }
}
