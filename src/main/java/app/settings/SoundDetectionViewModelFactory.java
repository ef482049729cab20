/*
 * Creates a SoundDetectionViewModel for the camera given at construction, sets the sound detection
 * title, and loads it before returning it for any requested class.
 */
package app.settings;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.camera.state.CameraInfo;
import com.caldeto.tc2.R;

public final class SoundDetectionViewModelFactory implements ViewModelProvider.Factory {
    public final CameraInfo camera;

    public SoundDetectionViewModelFactory(CameraInfo cameraInfo) {
        this.camera = cameraInfo;
    }

    /**
     * The camera and title are set before load(), so load() sees them.
     */
    @Override
    public final <T extends ViewModel> T create(Class<T> cls) {
        SoundDetectionViewModel soundDetectionViewModel = new SoundDetectionViewModel();
        soundDetectionViewModel.camera = camera;
        soundDetectionViewModel.titleRes = R.string.sound_detection;
        soundDetectionViewModel.load();
        return (T) soundDetectionViewModel;
    }
}
