/*
 * Handles the reply to a device-list request by turning each listed device into a camera object
 * and appending it to the list passed in at construction. On success it maps the devices and then
 * passes that shared list to CamerasManager.fetchUnicornAccessForCameras. The failure and error
 * paths skip the mapping and pass the list on unchanged, so the access step still follows. The
 * caller owns the list, and this class changes it in place.
 */
package app.camera2;

import app.request9.DeviceListResponse;

import app.request9.DeviceItem;
import app.request9.SkybellDeviceItem;
import app.request9.Gen5DeviceCustomInfo;
import app.video.layout.CameraSamples;
import com.caldeto.tc2.video.model.camera.Camera;
import com.caldeto.tc2.video.model.camera.SkybellGen5Doorbell;
import com.caldeto.tc2.video.model.camera.UnicornCamera;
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

    @Override
    public final void onSuccess(BaseResponseModel baseResponseModel) {
        CamerasManager manager = CamerasManager.instance;
        Objects.toString(baseResponseModel);
        CameraRequestHandler requestHandler = CameraRequestHandler.getInstance();
        DeviceListResponse deviceListResponse = baseResponseModel instanceof DeviceListResponse ? (DeviceListResponse) baseResponseModel : null;
        ArrayList<DeviceItem> devices = deviceListResponse != null ? deviceListResponse.getDevices() : null;
        requestHandler.getClass();
        // New cameras go into a separate list and are appended with one addAll after the loop. The
        // shared list therefore changes only once the whole response has been mapped, and stays
        // untouched if mapping throws partway through.
        ArrayList<ICamera> cameraList = new ArrayList<>();
        // Each Gen5 doorbell entry becomes a doorbell camera with the entry's id, name, type and
        // link details, each other entry (an own-brand camera) a UnicornCamera with its id, name, serial and variant
        // ("home.dv.indoor"...), which the camera reads as its type.
        devices.forEach(item -> {
            if (item instanceof SkybellDeviceItem) {
                SkybellGen5Doorbell doorbell = CameraSamples.createSkybellGen5Doorbell();
                Camera camera = doorbell.getCamera();
                // A missing device id becomes -1 instead of failing on unboxing. The UnicornCamera
                // branch below uses the same rule.
                camera.getDevice().id = item.getDeviceId() != null ? item.getDeviceId().intValue() : -1;
                camera.getDevice().name = item.getName();
                camera.getDevice().type = item.getDeviceType();
                Gen5DeviceCustomInfo info = ((SkybellDeviceItem) item).getCustomInfo();
                // Custom info is optional. Without it, the doorbell keeps whatever VOP state and
                // partition it was created with, and the partition is copied only when both the
                // configuration and the partition id are present.
                if (info != null) {
                    doorbell.setVop(info.getVopStatus());
                    if (camera.getConfiguration() != null && info.getPartitionId() != null) {
                        camera.getConfiguration().setPartitionId(info.getPartitionId());
                    }
                }
                cameraList.add(doorbell);
            } else {
                UnicornCamera unicorn = CameraSamples.createUnicornCamera();
                unicorn.getCamera().getDevice().id = item.getDeviceId() != null ? item.getDeviceId().intValue() : -1;
                unicorn.getCamera().getDevice().name = item.getName();
                unicorn.getCamera().getDevice().serialNumber = item.getDeviceSerialNumber();
                unicorn.getCamera().getDevice().type = item.getDeviceVariant();
                cameraList.add(unicorn);
            }
        });
        this.cameras.addAll(cameraList);
        // This runs after the append, so access is fetched for any cameras already in the list as
        // well as the new ones.
        CamerasManager.instance.fetchUnicornAccessForCameras(this.cameras);
    }

    @Override
    public final void onFailure(int i, Exception exc) {
        if (exc != null) {
            exc.printStackTrace();
        }
        CamerasManager manager = CamerasManager.instance;
        Objects.toString(exc);
        // The error is only printed. Any cameras already in the list still go on to access
        // fetching.
        CamerasManager.instance.fetchUnicornAccessForCameras(this.cameras);
    }

    @Override
    public final void onError(int apiKey, ApiFailedException apiFailedException) {
        if (apiFailedException != null) {
            apiFailedException.printStackTrace();
        }
        CamerasManager manager = CamerasManager.instance;
        Objects.toString(apiFailedException);
        // This follows the same path as onFailure: the error is printed and the list is passed on
        // unchanged.
        CamerasManager.instance.fetchUnicornAccessForCameras(this.cameras);
    }
}
