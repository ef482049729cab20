/*
 * First step of a two-request chain. It searches the camera list for the device id in the
 * DeleteRequest, then starts a detail request whose CameraDetailCallback fills that same list
 * response, so subscribers finally get the list with camera set. If no camera matches, an
 * exception is published under the request's key. Transport failures and errors are forwarded
 * under the callback's key.
 */
package app.streaming.callback;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.video.model.camera.EdiMaxCamera;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.callbacks2.ServiceRequestDispatcher;
import app.model.request.DeleteRequest;
import app.model.request.EdiMaxCameraRequest;
import app.subscription.RequestManager;
import camera.response.EdiMaxCameraListResponse;

/**
 * Finds the requested camera in the list and requests its details.
 */
public final class CameraLookupCallback implements RequestCallback {
    public final CameraRequestHandler presenter;
    public final DeleteRequest request;

    public CameraLookupCallback(CameraRequestHandler presenter, DeleteRequest request) {
        this.presenter = presenter;
        this.request = request;
    }

    @Override
    public final void onSuccess(BaseResponseModel response) {
        EdiMaxCameraListResponse cameraListResponse = (EdiMaxCameraListResponse) response;
        EdiMaxCamera ediMaxCamera = null;
        long deviceId = request.id;
        // A linear search where the first camera with a matching id wins; an empty list gives no
        // match.
        for (EdiMaxCamera camera : cameraListResponse.cameras) {
            if (deviceId == camera.getDeviceId()) {
                ediMaxCamera = camera;
                break;
            }
        }
        //check if camera is found
        if (ediMaxCamera != null) {
            EdiMaxCameraRequest ediMaxRequest = new EdiMaxCameraRequest(ediMaxCamera);
            // The detail callback gets the list response itself, so the published result is this
            // list with its camera field filled in.
            ServiceRequestDispatcher.startLiveStream(new CameraDetailCallback(cameraListResponse), ediMaxRequest);
        } else {
            // Published under the request's own key, while the failure paths below use the key
            // passed to the callback.
            RequestManager.INSTANCE.publish(request.getApiKey(), new Exception("Camera Not Found"));
        }
    }

    @Override
    public final void onFailure(int key, Exception exception) {
        RequestManager.INSTANCE.publish(key, exception);
    }

    @Override
    public final void onError(int key, ApiFailedException e) {
        RequestManager.INSTANCE.publish(key, e);
    }
}
