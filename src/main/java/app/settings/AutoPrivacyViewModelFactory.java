package app.settings;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.camera.state.CameraInfo;
import com.caldeto.tc2.R;

public final class AutoPrivacyViewModelFactory implements ViewModelProvider.Factory {
    public final CameraInfo camera;

    public AutoPrivacyViewModelFactory(CameraInfo cameraInfo) {
        this.camera = cameraInfo;
    }

    /**
     * The fields are set before load(), so load() runs with the camera and title already in
     * place.
     */
    @Override
    public final <T extends ViewModel> T create(Class<T> cls) {
        PrivacyOnDisarmViewModel privacyOnDisarmViewModel = new PrivacyOnDisarmViewModel();
        privacyOnDisarmViewModel.titleRes = R.string.auto_privacy;
        privacyOnDisarmViewModel.camera = camera;
        privacyOnDisarmViewModel.load();
        return (T) privacyOnDisarmViewModel;
    }
}
