package app.settings;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.camera2.CamerasManager;
import com.caldeto.tc2.R;

public final class MotionDetectionViewModelFactory implements ViewModelProvider.Factory {
    public final long cameraId;

    public MotionDetectionViewModelFactory(long cameraId) {
        this.cameraId = cameraId;
    }

    /**
     * The sensitivity of 3 is replaced right away by readSensitivity(). The camera is assigned
     * first, so both read methods and load() run with it in place.
     */
    @Override
    public final <T extends ViewModel> T create(Class<T> cls) {
        MotionSettingsViewModel motionSettingsViewModel = new MotionSettingsViewModel();
        motionSettingsViewModel.sensitivity = 3;
        motionSettingsViewModel.titleRes = R.string.motion_detection;
        motionSettingsViewModel.camera = CamerasManager.INSTANCE.getCameraSettings(this.cameraId);
        motionSettingsViewModel.motionEnabled = motionSettingsViewModel.readMotionEnabled();
        motionSettingsViewModel.sensitivity = motionSettingsViewModel.readSensitivity();
        motionSettingsViewModel.load();
        return (T) motionSettingsViewModel;
    }
}
