/*
 * Factory that ignores the requested class and returns an AppChimeAlertViewModel set up with the
 * stored camera and the app chime alert title string, already loaded when it is handed back.
 */
package app.settings;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.camera.state.CameraInfo;
import com.caldeto.tc2.R;

public final class ChimeAlertViewModelFactory implements ViewModelProvider.Factory {
    public final CameraInfo camera;

    public ChimeAlertViewModelFactory(CameraInfo cameraInfo) {
        this.camera = cameraInfo;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> cls) {
        // Fields are assigned before load(), so load() sees this camera and the title.
        AppChimeAlertViewModel appChimeAlertViewModel = new AppChimeAlertViewModel();
        appChimeAlertViewModel.titleRes = R.string.app_chime_alert;
        appChimeAlertViewModel.camera = this.camera;
        appChimeAlertViewModel.load();
        return (T) appChimeAlertViewModel;
    }
}
