/*
 * Handles the reply to the app static key request. A reply becomes a sparse map from each key's id
 * to its text and goes to the callback's onSuccess. A message goes to onFailure and an
 * ApiFailedException to onError, both under the request's api key. The retry count is passed to
 * RetryCallback.
 */
package app.auth;

import android.util.SparseArray;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.network.RetryCallback;
import responses.misc.AppStaticKey;
import responses.misc.GetAllAppKeysResponse;
import responses.misc.SparseStringResponse;

/**
 * Turns the app's static key list into a SparseStringResponse (id to key) for the callback.
 */
public final class LocalizationCallback extends RetryCallback<GetAllAppKeysResponse> {
    public final RequestCallback callback;
    public final BaseRequestModel request;

    public LocalizationCallback(int times, RequestCallback callback, BaseRequestModel request) {
        super(times);
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final void onMessage(String message) {
        callback.onFailure(request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(GetAllAppKeysResponse response) {
        SparseStringResponse keys = new SparseStringResponse();
        keys.valueMap = new SparseArray<>();
        // A null reply or key list still succeeds, with an empty map.
        if (response != null && response.getAppStaticKeyList() != null) {
            for (AppStaticKey key : response.getAppStaticKeyList()) {
                // SparseArray.put replaces an earlier entry, so if two keys share id 3, the later
                // one is kept.
                keys.valueMap.put(key.getAppStaticKeyId(), key.getAppStaticKey());
            }
        }
        callback.onSuccess(keys);
    }

    @Override
    public final void onFailure(ApiFailedException e) {
        callback.onError(request.getApiKey(), e);
    }
}
