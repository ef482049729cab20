/*
 * Builds a DetectionAreaSettingsViewModel for the camera given at construction and loads it,
 * whatever class is requested. The camera reference is final, so every model this factory creates
 * shares the same camera object.
 */
package app.settings;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.camera.state.CameraInfo;

public final class ModeSettingsViewModelFactory implements ViewModelProvider.Factory {
    public final CameraInfo camera;

    public ModeSettingsViewModelFactory(CameraInfo cameraInfo) {
        this.camera = cameraInfo;
    }

    /**
     * The camera is set before load(), so load() runs with it in place.
     */
    @Override
    public final <T extends ViewModel> T create(Class<T> cls) {
        DetectionAreaSettingsViewModel detectionAreaSettingsViewModel = new DetectionAreaSettingsViewModel();
        detectionAreaSettingsViewModel.camera = camera;
        detectionAreaSettingsViewModel.load();
        return (T) detectionAreaSettingsViewModel;
    }
}
