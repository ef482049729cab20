/*
 * Creates a CameraInformationViewModel for the camera given to the constructor, whatever class is
 * requested. The same camera is also kept in the parent and in two local fields.
 */
package app.settings;

import androidx.lifecycle.ViewModel;
import app.camera.state.CameraInfo;

public final class CameraInformationViewModelFactory extends CameraPreviewViewModelFactory {
    public final CameraInfo camera2;
    public final CameraInfo device;

    public CameraInformationViewModelFactory(CameraInfo cameraInfo) {
        super(cameraInfo);
        this.camera2 = cameraInfo;
        this.device = cameraInfo;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> cls) {
        return (T) new CameraInformationViewModel(this.device);
    }
}
