/*
 * Factory that stores one camera and, for any requested class, builds a plain VideoViewModel for
 * it. VideoSettingsViewModelFactory overrides create() to return its own model.
 */
package app.settings;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.camera.state.CameraInfo;

public class VideoViewModelFactoryBase implements ViewModelProvider.Factory {
    public final CameraInfo camera;

    public VideoViewModelFactoryBase(CameraInfo cameraInfo) {
        this.camera = cameraInfo;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        VideoViewModel videoViewModel = new VideoViewModel(this.camera);
        return (T) videoViewModel;
    }
}
