/*
 * Reuses the camera held by BaseCameraViewModelFactory2 but returns a SettingsMenuViewModel
 * instead of the parent's GeneralSettingsViewModel, for any requested class.
 */
package app.settings;

import androidx.lifecycle.ViewModel;
import app.camera.state.CameraInfo;

public final class SubViewModelFactory extends BaseCameraViewModelFactory2 {
    public SubViewModelFactory(CameraInfo cameraInfo) {
        super(cameraInfo);
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> cls) {
        return (T) new SettingsMenuViewModel(this.camera);
    }
}
