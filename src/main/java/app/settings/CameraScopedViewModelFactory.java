/*
 * Builds a SoundAndLightsViewModel from the camera supplied at construction, whatever class is
 * requested. The field is final, so every model it creates shares that camera.
 */
package app.settings;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.camera.state.CameraInfo;

public class CameraScopedViewModelFactory implements ViewModelProvider.Factory {
    public final CameraInfo camera;

    public CameraScopedViewModelFactory(CameraInfo cameraInfo) {
        this.camera = cameraInfo;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        return (T) new SoundAndLightsViewModel(this.camera);
    }
}
