package app.camera2;

import app.request9.DeviceListResponse;

import app.streaming.callback.CameraCollector;
import app.streaming.callback.CameraRequestHandler;

import apierror.ApiFailedException;

import app.callback2.RequestCallback;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.video.model.camera.ICamera;

import java.util.ArrayList;
import java.util.Objects;

public final class CameraListCallback implements RequestCallback {
    public final ArrayList<ICamera> cameras;

    public CameraListCallback(ArrayList<ICamera> arrayList) {
        this.cameras = arrayList;
    }

    /**
     * Collects cameras from a DeviceListResponse, then requests Unicorn access for the whole list.
     */
    @Override
    public final void onSuccess(BaseResponseModel baseResponseModel) {
        CamerasManager manager = CamerasManager.instance;
        Objects.toString(baseResponseModel);
        CameraRequestHandler requestHandler = CameraRequestHandler.getInstance();
        DeviceListResponse deviceListResponse = baseResponseModel instanceof DeviceListResponse ? (DeviceListResponse) baseResponseModel : null;
        // Any other response type gives null devices, and forEach then throws
        // NullPointerException.
        ArrayList devices = deviceListResponse != null ? deviceListResponse.devices : null;
        requestHandler.getClass();
        ArrayList cameraList = new ArrayList();
        devices.forEach(new CameraCollector(cameraList));
        // Appends to the constructor's list, and earlier entries stay.
        this.cameras.addAll(cameraList);
        CamerasManager.instance.fetchUnicornAccessForCameras(this.cameras);
    }

    /**
     * Failure still requests access for the cameras already in the list.
     */
    @Override
    public final void onFailure(int i, Exception exc) {
        if (exc != null) {
            exc.printStackTrace();
        }
        CamerasManager manager = CamerasManager.instance;
        Objects.toString(exc);
        CamerasManager.instance.fetchUnicornAccessForCameras(this.cameras);
    }

    /**
     * An error still requests access for the cameras already in the list.
     */
    @Override
    public final void onError(int i, ApiFailedException apiFailedException) {
        if (apiFailedException != null) {
            apiFailedException.printStackTrace();
        }
        CamerasManager manager = CamerasManager.instance;
        Objects.toString(apiFailedException);
        CamerasManager.instance.fetchUnicornAccessForCameras(this.cameras);
    }
}
