/*
 * Builds a DoorbellLightsViewModel for the given camera, chooses its title from the camera's
 * flags, and calls load() last.
 */
package app.settings;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.camera.state.CameraInfo;
import com.caldeto.tc2.R;

public final class LightSettingsViewModelFactory implements ViewModelProvider.Factory {
    public final CameraInfo camera;

    public LightSettingsViewModelFactory(CameraInfo cameraInfo) {
        this.camera = cameraInfo;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> cls) {
        DoorbellLightsViewModel doorbellLightsViewModel = new DoorbellLightsViewModel();
        CameraInfo cameraInfo = this.camera;
        doorbellLightsViewModel.camera = cameraInfo;
        // The camera light title is used when the camera is snoozed or supported. A null camera,
        // or one with neither flag set, gets the doorbell row title.
        doorbellLightsViewModel.titleRes = (cameraInfo != null && cameraInfo.isSnoozed()) || (cameraInfo != null && cameraInfo.isSupported()) ? R.string.camera_light : R.string.settings_row_doorbell;
        doorbellLightsViewModel.load();
        return (T) doorbellLightsViewModel;
    }
}
