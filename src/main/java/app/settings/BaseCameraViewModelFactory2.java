/*
 * Builds a GeneralSettingsViewModel from the camera passed to the constructor, whatever class is
 * requested. Subclasses override create to build other models from the same camera.
 */
package app.settings;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.camera.state.CameraInfo;

public class BaseCameraViewModelFactory2 implements ViewModelProvider.Factory {
    public final CameraInfo camera;

    public BaseCameraViewModelFactory2(CameraInfo cameraInfo) {
        this.camera = cameraInfo;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        return (T) new GeneralSettingsViewModel(this.camera);
    }
}
