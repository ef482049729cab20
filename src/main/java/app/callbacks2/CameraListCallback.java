package app.callbacks2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import app.callback2.RequestCallback;
import app.video.layout.CameraSamples;
import app.helper.AppHelper;
import app.model.request.DeleteRequest;
import app.network.RetryCallback;
import app.streaming.callback.CameraLookupCallback;
import apierror.ApiFailedException;
import camera.response.AccountAllCamerasResponse;
import camera.response.EdiMaxCameraListResponse;
import com.caldeto.tc2.video.camera.VideoUtils;
import com.caldeto.tc2.video.model.camera.Camera;
import com.caldeto.tc2.video.model.camera.EdiMaxCamera;
import com.caldeto.tc2.video.model.device.Device;

/**
 * Converts every EdiMax camera in the account-wide list into an app EdiMaxCamera and delivers them
 * in one EdiMaxCameraListResponse.
 */
public final class CameraListCallback extends RetryCallback {
    public final RequestCallback callback;
    public final DeleteRequest request;

    public CameraListCallback(int maxRetries, int[] retryCodes, CameraLookupCallback callback, DeleteRequest request) {
        super(maxRetries, retryCodes);
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onSuccess(Object response_model) {
        AccountAllCamerasResponse accountAllCamerasResponse = (AccountAllCamerasResponse) response_model;
        accountAllCamerasResponse.getResultData();
        // With no selected location (-1), nothing is delivered, and neither success nor failure is
        // reported.
        if (AppHelper.getSelectedLocationId2() != -1L) {
            EdiMaxCameraListResponse ediMaxCameraList = new EdiMaxCameraListResponse();
            ArrayList<EdiMaxCamera> arrayList = new ArrayList<>();
            // A null camera list still delivers a response, with an empty camera list.
            if (accountAllCamerasResponse.getAccountAllCameraList().getCameraList() != null) {
                Iterator<com.caldeto.tc2.video.camera.data.model.response.EdiMaxCamera> it = accountAllCamerasResponse.getAccountAllCameraList().getCameraList().getEdiMaxCameras().iterator();
                while (it.hasNext()) {
                    com.caldeto.tc2.video.camera.data.model.response.EdiMaxCamera source = it.next();
                    Device.Builder builder = new Device.Builder();
                    builder.deviceName = source.getDeviceName();
                    builder.mac = source.getMac();
                    builder.serial = source.getSerial();
                    // toIntExact throws ArithmeticException for a device ID outside int range,
                    // which aborts the whole conversion.
                    builder.deviceId = Math.toIntExact(source.getDeviceId());
                    Device device = builder.build();
                    // Each camera starts from a CameraSamples template. Only the device, and the
                    // type and model when present, are replaced.
                    EdiMaxCamera ediMaxCamera = CameraSamples.createEdiMaxCamera();
                    Camera camera = ediMaxCamera.camera;
                    camera.device = device;
                    // Without a camera type, the template's model is kept.
                    if (source.getCameraType() != null) {
                        camera.device.cameraType = source.getCameraType();
                        camera.model = VideoUtils.getCameraModel(source.getCameraType());
                    }
                    arrayList.add(ediMaxCamera);
                }
            }
            ediMaxCameraList.cameras = arrayList;
            this.callback.onSuccess(ediMaxCameraList);
        }
    }

    @Override
    public void onMessage(String f) {
        DeleteRequest request_response = this.request;
        this.callback.onFailure(request_response.getApiKey(), new Exception(f));
    }

    @Override
    public void onFailure(ApiFailedException servertax_error) {
        Objects.toString(servertax_error);
        DeleteRequest request_response = this.request;
        this.callback.onError(request_response.getApiKey(), servertax_error);
    }
}
