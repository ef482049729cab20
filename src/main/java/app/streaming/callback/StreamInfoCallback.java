/*
 * Takes a camera list reply, stores it as the handler's pendingRequest, and publishes it through
 * RequestManager. Failures and errors are forwarded under the callback's key.
 */
package app.streaming.callback;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import java.util.ArrayList;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.subscription.RequestManager;
import camera.response.CameraListResponse;

/**
 * Stores the camera list response on the handler and publishes it.
 */
public final class StreamInfoCallback implements RequestCallback {
    public final CameraRequestHandler presenter;

    public StreamInfoCallback(CameraRequestHandler presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(BaseResponseModel response) {
        CameraListResponse cameraListResponse = (CameraListResponse) response;
        response.getApiKey();
        // Stores the reply on the shared handler before the synchronized block, which locks on
        // that handler object.
        presenter.pendingRequest = cameraListResponse;
        synchronized (presenter) {
            if (presenter.pendingRequest != null) {
                // A reply with a null camera list is published with an empty list, so subscribers
                // never receive null cameras.
                if (presenter.pendingRequest.cameras == null) {
                    presenter.pendingRequest.cameras = new ArrayList<>();
                }
                RequestManager.INSTANCE.publish(presenter.pendingRequest);
            }
        }
    }

    @Override
    public final void onFailure(int key, Exception exception) {
        exception.getMessage();
        RequestManager.INSTANCE.publish(key, exception);
    }

    @Override
    public final void onError(int key, ApiFailedException e) {
        int id = e.resultCode;
        RequestManager.INSTANCE.publish(key, e);
    }

}
