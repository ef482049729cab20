/*
 * Last step of a camera lookup: the fetched camera goes into the list response that was passed in,
 * and that whole holder is published. Failures and errors are published under the holder's API
 * key, not the key passed to the callback.
 */
package app.streaming.callback;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.subscription.RequestManager;
import camera.response.EdiMaxCameraListResponse;
import camera.response.EdiMaxCameraResponse;

/**
 * Puts the fetched camera into the list response and publishes it.
 */
public final class CameraDetailCallback implements RequestCallback {
    public final EdiMaxCameraListResponse holder;

    public CameraDetailCallback(EdiMaxCameraListResponse holder) {
        this.holder = holder;
    }

    @Override
    public final void onSuccess(BaseResponseModel response) {
        // Throws ClassCastException if any response other than EdiMaxCameraResponse arrives.
        holder.camera = ((EdiMaxCameraResponse) response).camera;
        RequestManager.INSTANCE.publish(holder);
    }

    @Override
    public final void onFailure(int key, Exception exception) {
        RequestManager.INSTANCE.publish(holder.getApiKey(), exception);
    }

    @Override
    public final void onError(int key, ApiFailedException e) {
        RequestManager.INSTANCE.publish(holder.getApiKey(), e);
    }
}
