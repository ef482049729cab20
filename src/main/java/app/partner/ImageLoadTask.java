package app.partner;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.data.model.Locations;
import com.caldeto.tc2.home.data.model.response.BitmapResponseModel;

import apierror.ApiFailedException;
import apierror.NoInternetException;

import app.cache.CommonCache;
import app.callback2.RequestCallback;
import app.network.NetworkCoroutine;
import app.request3.LocationIdRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Objects;

/**
 * Task that loads a location's picture and notifies a callback.
 */
public final class ImageLoadTask implements NetworkCoroutine.ResponseCallback {
    public final RequestCallback responseCallback;
    public final LocationIdRequest imageRequest;
    public final BaseRequestModel baseRequest;

    /**
     * @param imageRequest    parameters for the image request
     * @param responseCallback callback to receive results or errors
     * @param baseRequest      original request model (for error reporting)
     */
    public ImageLoadTask(
            LocationIdRequest imageRequest,
            RequestCallback responseCallback,
            BaseRequestModel baseRequest
    ) {
        this.imageRequest = imageRequest;
        this.responseCallback = responseCallback;
        this.baseRequest = baseRequest;
    }

    /**
     * Perform the network call and parse the result into a bitmap model.
     *
     * @return BitmapResponseModel wrapping the decoded Bitmap or empty model
     * @throws Exception on network or decoding errors
     */
    @Override
    public final BaseResponseModel request() throws Exception {
        // When isMaintenanceMode() returns false, the task fails with NoInternetException before
        // any network call is made.
        boolean maintenanceMode = NetworkCoroutine.MaintenanceCheck.isMaintenanceMode();
        if (!maintenanceMode) {
            throw new NoInternetException();
        } else {
            BitmapResponseModel result;
            // Fetch the location's picture from its photo URL, as the location list does
            LocationIdRequest request = this.imageRequest;
            request.getClass();

            byte[] imageBytes = readPhoto(request.locationId);
            // A null payload yields an empty model rather than an error, so callers have to handle
            // a model without a bitmap.
            if (imageBytes != null) {
                result = new BitmapResponseModel();
                // The model's timestamp field carries the requested location id.
                result.timestamp = request.locationId;
                // Decode byte array into Bitmap
                result.bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            } else {
                // If no data, return empty model
                result = new BitmapResponseModel();
            }
            return result;
        }
    }

    /** The bytes behind the cached location's photo URL, or null when it has none. */
    private static byte[] readPhoto(long locationId) throws IOException {
        Locations locations = CommonCache.getInstance().locations;
        Location location = locations == null ? null : locations.getLocationMap().get(locationId);
        if (location == null || TextUtils.isEmpty(location.getPhotoURL())) {
            return null;
        }
        try (InputStream in = new URL(location.getPhotoURL()).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Override
    public final void onSuccess(BaseResponseModel model) {
        responseCallback.onSuccess(model);
    }

    @Override
    public final void onFailure(Exception e) {
        // Errors carry the originating request's API key so the callback can tell which request
        // failed.
        int apiKey = baseRequest.getApiKey();
        responseCallback.onFailure(apiKey, e);
    }

    @Override
    public final void onApiError(ApiFailedException error) {
        Objects.toString(error);
        int apiKey = this.baseRequest.getApiKey();
        responseCallback.onError(apiKey, error);
    }
}
