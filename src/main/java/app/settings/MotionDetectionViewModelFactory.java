/*
 * Resolves the camera from its id through CamerasManager on each create call, then returns a
 * MotionSettingsViewModel that already has its title, camera and loaded state.
 */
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
     * The camera is assigned first, so load() reads the motion toggle and sensitivity from it.
     */
    @Override
    public final <T extends ViewModel> T create(Class<T> cls) {
        MotionSettingsViewModel motionSettingsViewModel = new MotionSettingsViewModel();
        motionSettingsViewModel.titleRes = R.string.motion_detection;
        // The lookup happens at creation rather than construction, so the model gets the camera
        // settings current at that moment; the result goes in without a null check.
        motionSettingsViewModel.camera = CamerasManager.INSTANCE.getCameraSettings(this.cameraId);
        motionSettingsViewModel.load();
        return (T) motionSettingsViewModel;
    }
}
