/*
 * Loads one bitmap for a DownloadImageRequest and reports the outcome through a RequestCallback.
 * request() reads the image either from a network URL or from the app assets. It then stores the
 * bitmap and the request's device id in the response object it was given. The remaining callback
 * methods forward NetworkCoroutine results to the listener, tagging failures and API errors with
 * the API key from requestModel.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.URLUtil;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.request.Image.DownloadImageRequest;
import com.caldeto.tc2.core.data.model.response.Image.DownloadImageResponse;
import com.caldeto.tc2.core.utils.AppContextHolder;

import apierror.ApiFailedException;
import apierror.NoInternetException;
import app.callback2.RequestCallback;
import app.network.NetworkCoroutine;

import java.io.InputStream;
import java.net.URL;
import java.util.Objects;

public final class ImageDownloadTask implements NetworkCoroutine.ResponseCallback {

    public final DownloadImageRequest request;
    public final DownloadImageResponse response;
    public final RequestCallback listener;
    public final BaseRequestModel requestModel;

    /**
     * Keeps the given objects as they are; the same response instance is later filled and returned
     * by request().
     */
    public ImageDownloadTask(DownloadImageRequest downloadImageRequest, DownloadImageResponse downloadImageResponse, RequestCallback requestCallback, BaseRequestModel baseRequestModel) {
        this.request = downloadImageRequest;
        this.response = downloadImageResponse;
        this.listener = requestCallback;
        this.requestModel = baseRequestModel;
    }


    @Override
    public final void onApiError(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        listener.onError(requestModel.getApiKey(), apiFailedException);
    }


    @Override
    public final BaseResponseModel request() throws NoInternetException {
        DownloadImageRequest downloadImageRequest = request;
        DownloadImageResponse downloadImageResponse = response;
        // The load only proceeds while NetworkCoroutine.MaintenanceCheck.isMaintenanceMode()
        // returns true; otherwise NoInternetException is thrown before anything is read.
        if (!NetworkCoroutine.MaintenanceCheck.isMaintenanceMode()) {
            throw new NoInternetException();
        }
        try {
            String imageUrl = downloadImageRequest.getImageUrl();
            Bitmap bitmap;
            // Valid URLs are downloaded, anything else is read from the app assets
            if (URLUtil.isValidUrl(imageUrl)) {
                try (InputStream in = new URL(imageUrl).openStream()) {
                    // BitmapFactory.decodeStream returns null when the bytes cannot be decoded,
                    // and that null is then stored as the image.
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } else {
                try (InputStream in = AppContextHolder.INSTANCE.getContext().getAssets().open(imageUrl)) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            }
            downloadImageResponse.setDeviceId(downloadImageRequest.getDeviceId());
            downloadImageResponse.setImage(bitmap);
        } catch (Exception e) {
            e.getMessage();
            // Any exception while opening or decoding is reported to the listener here and not
            // rethrown. The response below is still returned, holding whatever fields were set
            // before the error.
            listener.onFailure(requestModel.getApiKey(), e);
        }
        return downloadImageResponse;
    }


    @Override
    public final void onSuccess(BaseResponseModel baseResponseModel) {
        listener.onSuccess(baseResponseModel);
    }


    @Override
    public final void onFailure(Exception exc) {
        listener.onFailure(requestModel.getApiKey(), exc);
    }
}
