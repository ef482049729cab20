/*
 * Retrying callback for a location info read that merges the server's Location into the shared
 * cache from AppHelper.getLocations before it reports success. The cached entry with the same id
 * passes on its partition names, zone names and partition arm states. The fresh object then takes
 * the cached entry's slot. Errors go to the callback under the request's api key.
 */
package app.task;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.data.model.response.location.LocationInfoRestResponse;

import android.util.LongSparseArray;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.helper.AppHelper;
import app.network.RetryCallback;

/**
 * Replaces the cached copy of the location with the one the server returned, keeping the names and
 * states the panel's status set on the cached copy, then reports the update under the request's
 * api key.
 */
public final class LocationUpdateTask extends RetryCallback<LocationInfoRestResponse> {
    public final RequestCallback callback;
    public final BaseRequestModel request;

    public LocationUpdateTask(int maxRetries, int[] retryCodes, RequestCallback callback, BaseRequestModel request) {
        super(maxRetries, retryCodes);
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final void onSuccess(LocationInfoRestResponse response) {
        // A null reply or null location info skips the cache step but still reaches the success
        // report below.
        Location location = response != null ? response.getLocationInfo() : null;
        LongSparseArray<Location> locations = AppHelper.getLocations();
        if (location != null && locations != null) {
            Location cached = locations.get(location.getLocationID());
            // The three maps are copied only when the cached copy has an arm map. Otherwise the
            // server's own maps, possibly null, stay on the new object.
            if (cached != null && cached.getPartitionArmMap() != null) {
                location.setPartitionNameMap(cached.getPartitionNameMap());
                location.setZoneNameMap(cached.getZoneNameMap());
                location.setPartitionArmMap(cached.getPartitionArmMap());
            }
            // put replaces the entry under this id or adds one, so a location that was not cached
            // yet is cached now.
            locations.put(location.getLocationID(), location);
        }
        // Success is reported even when nothing was cached, for example with a null reply or no
        // cache at all.
        callback.onSuccess(new BaseResponseModel(request.getApiKey()));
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
