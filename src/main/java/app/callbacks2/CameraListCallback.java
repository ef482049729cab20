/*
 * Runs when the account-wide camera list arrives and turns it into app camera objects. Success is
 * only delivered while AppHelper reports a selected location. Each server camera yields one
 * EdiMaxCamera whose device is rebuilt from the server name, MAC, serial number and device id. The
 * request's API key both selects the response type and tags every failure.
 */
package app.callbacks2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import app.callback2.RequestCallback;
import app.video.layout.CameraSamples;
import app.helper.AppHelper;
import com.caldeto.tc2.core.data.model.BaseRequestModel;
import app.network.RetryCallback;
import apierror.ApiFailedException;
import camera.response.AccountAllCamerasResponse;
import camera.response.CameraListResponse;
import camera.response.EdiMaxCameraListResponse;
import com.caldeto.tc2.video.camera.VideoUtils;
import com.caldeto.tc2.video.model.camera.Camera;
import com.caldeto.tc2.video.model.camera.EdiMaxCamera;
import com.caldeto.tc2.video.model.device.Device;

/**
 * Converts every EdiMax camera in the account-wide list into an app EdiMaxCamera and delivers them
 * in one EdiMaxCameraListResponse, or, for the camera list request (key 61), in a
 * CameraListResponse.
 */
public final class CameraListCallback extends RetryCallback {
    public final RequestCallback callback;
    public final BaseRequestModel request;

    public CameraListCallback(int maxRetries, int[] retryCodes, RequestCallback callback, BaseRequestModel request) {
        super(maxRetries, retryCodes);
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onSuccess(Object result) {
        AccountAllCamerasResponse accountAllCamerasResponse = (AccountAllCamerasResponse) result;
        accountAllCamerasResponse.getResultData();
        // With no selected location (-1), nothing is delivered, and a failure is reported.
        if (AppHelper.getSelectedLocationId2() != -1L) {
            // The list wrapper is created up front but only filled and delivered on the path for
            // keys other than 61.
            EdiMaxCameraListResponse ediMaxCameraList = new EdiMaxCameraListResponse();
            ArrayList<EdiMaxCamera> ediMaxCameras = new ArrayList<>();
            // A null camera list is treated as no cameras, so the success path still runs and
            // delivers an empty list rather than failing.
            if (accountAllCamerasResponse.getAccountAllCameraList().getCameraList() != null) {
                Iterator<com.caldeto.tc2.video.camera.data.model.response.EdiMaxCamera> it = accountAllCamerasResponse.getAccountAllCameraList().getCameraList().getEdiMaxCameras().iterator();
                while (it.hasNext()) {
                    com.caldeto.tc2.video.camera.data.model.response.EdiMaxCamera source = it.next();
                    Device.DeviceBuilder builder = new Device.DeviceBuilder();
                    builder.name = source.getCameraName();
                    builder.macAddress = source.getMac();
                    builder.serialNumber = source.getCameraSerialNumber();
                    // Math.toIntExact throws ArithmeticException when the device id falls outside
                    // the int range, e.g. 3000000000, which aborts the whole conversion before any
                    // callback.
                    builder.id = Math.toIntExact(source.getDeviceId());
                    // Each camera starts from a CameraSamples template. Only the device (keeping the
                    // template's configuration, which the statuses fill in), and the type and model
                    // when present, are replaced.
                    EdiMaxCamera ediMaxCamera = CameraSamples.createEdiMaxCamera();
                    builder.configuration = ediMaxCamera.getCamera().getDevice().configuration;
                    Device device = builder.build();
                    Camera camera = ediMaxCamera.getCamera();
                    camera.setDevice(device);
                    if (source.getCameraType() != null) {
                        camera.getDevice().type = source.getCameraType();
                        // The model is looked up by VideoUtils.modelFromName from the same type
                        // string that is stored on the device.
                        camera.setModel(VideoUtils.modelFromName(source.getCameraType()));
                    }
                    ediMaxCameras.add(ediMaxCamera);
                }
            }
            // Key 61 gets the same cameras copied into a new list inside a CameraListResponse,
            // while other keys get the original list, so exactly one onSuccess call happens either
            // way.
            if (request.getApiKey() == 61) {
                CameraListResponse cameraListResponse = new CameraListResponse();
                cameraListResponse.cameras = new ArrayList<>(ediMaxCameras);
                this.callback.onSuccess(cameraListResponse);
                return;
            }
            ediMaxCameraList.cameras = ediMaxCameras;
            this.callback.onSuccess(ediMaxCameraList);
        } else {
            this.callback.onFailure(request.getApiKey(), new Exception("No location selected"));
        }
    }

    @Override
    public void onMessage(String message) {
        this.callback.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public void onFailure(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        this.callback.onError(this.request.getApiKey(), apiFailedException);
    }
}
