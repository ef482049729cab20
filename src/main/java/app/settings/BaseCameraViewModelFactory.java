/*
 * A ViewModelProvider factory that keeps the camera given to its constructor and, whatever class
 * is requested, returns a new NightVisionViewModel for it through an unchecked cast.
 */
package app.settings;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.camera.state.CameraInfo;

public class BaseCameraViewModelFactory implements ViewModelProvider.Factory {
    public final CameraInfo camera;

    public BaseCameraViewModelFactory(CameraInfo cameraInfo) {
        this.camera = cameraInfo;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        NightVisionViewModel nightVisionViewModel = new NightVisionViewModel(this.camera);
        return (T) nightVisionViewModel;
    }
}
