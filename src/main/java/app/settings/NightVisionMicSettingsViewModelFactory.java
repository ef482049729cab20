/*
 * Factory that, for any requested class, returns a NightVisionMicSettingsViewModel built from the
 * camera field it inherits.
 */
package app.settings;

import androidx.lifecycle.ViewModel;
import app.camera.state.CameraInfo;

public final class NightVisionMicSettingsViewModelFactory extends CameraScopedViewModelFactory {
    public NightVisionMicSettingsViewModelFactory(CameraInfo v) {
        super(v);
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> cls) {
        NightVisionMicSettingsViewModel nightVisionMicSettingsViewModel = new NightVisionMicSettingsViewModel(camera);
        return (T) nightVisionMicSettingsViewModel;
    }
}
