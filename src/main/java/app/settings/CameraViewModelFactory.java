package app.settings;

import androidx.lifecycle.ViewModel;
import app.camera.state.CameraInfo;

public final class CameraViewModelFactory extends BaseCameraViewModelFactory {
    public CameraViewModelFactory(CameraInfo cameraInfo) {
        super(cameraInfo);
    }

    /**
     * Ignores cls and always builds a NightVisionViewModel2 for this camera, so the cast to T is
     * unchecked.
     */
    @Override
    public final <T extends ViewModel> T create(Class<T> cls) {
        NightVisionViewModel2 cameraViewModel = new NightVisionViewModel2(this.camera);
        return (T) cameraViewModel;
    }
}
