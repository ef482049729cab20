/*
 * Factory that ignores the requested class and returns a VideoSettingsViewModel for the camera
 * kept by VideoViewModelFactoryBase.
 */
package app.settings;

import androidx.lifecycle.ViewModel;
import app.camera.state.CameraInfo;

public final class VideoSettingsViewModelFactory extends VideoViewModelFactoryBase {
    public VideoSettingsViewModelFactory(CameraInfo cameraInfo) {
        super(cameraInfo);
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> cls) {
        VideoSettingsViewModel videoSettingsViewModel = new VideoSettingsViewModel(this.camera);
        return (T) videoSettingsViewModel;
    }
}
