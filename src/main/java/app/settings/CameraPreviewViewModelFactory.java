/*
 * Builds the view model for a camera's info screen. It looks the camera up again in the shared
 * CamerasManager instance, then picks a doorbell, snoozed or plain info view model by what the
 * lookup returns. The requested class is ignored.
 */
package app.settings;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.camera.state.CameraInfo;
import app.camera2.CamerasManager;
import com.caldeto.tc2.video.model.camera.ICamera;
import com.caldeto.tc2.video.model.camera.SkybellGen5Doorbell;

public class CameraPreviewViewModelFactory implements ViewModelProvider.Factory {
    public final CameraInfo camera;

    public CameraPreviewViewModelFactory(CameraInfo cameraInfo) {
        this.camera = cameraInfo;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        CamerasManager manager = CamerasManager.instance;
        // The lookup key is the stored camera's getBitrate() value, or -1 when no camera was
        // given. If the lookup returns something that is not a CameraInfo, cameraInfo is null and
        // the plain CameraInfoViewModel receives null.
        ICamera foundCamera = manager.findCameraById(this.camera != null ? this.camera.getBitrate() : -1L);
        CameraInfoViewModel cameraViewModel;
        CameraInfo cameraInfo = foundCamera instanceof CameraInfo ? (CameraInfo) foundCamera : null;
        // Doorbell is tested before snoozed, so a snoozed doorbell still gets
        // DoorbellInfoViewModel.
        if (cameraInfo != null && cameraInfo.isDoorbell()) {
            DoorbellInfoViewModel infoViewModel = new DoorbellInfoViewModel(cameraInfo);
            CameraInfo cameraSettings = manager.getCameraSettings(cameraInfo.getBitrate());
            // The settings object is kept only when it is a SkybellGen5Doorbell; otherwise
            // doorbell is null when load() runs.
            infoViewModel.doorbell = cameraSettings instanceof SkybellGen5Doorbell ? (SkybellGen5Doorbell) cameraSettings : null;
            infoViewModel.load();
            cameraViewModel = infoViewModel;
        } else if (cameraInfo != null && cameraInfo.isSnoozed()) {
            cameraViewModel = new NetworkStatusViewModel(cameraInfo);
        } else {
            cameraViewModel = new CameraInfoViewModel(cameraInfo);
        }

        return (T) cameraViewModel;
    }
}
